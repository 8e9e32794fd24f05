// Stand-in routes of the tasks part: the calling company's tasks (created for an employee with extra
// employees, listed by date range, edited, closed or reopened, deleted), their checklist cards, the
// progress recorded on each card (percentage, remarks, photos uploaded through uploadMedia), and the
// work schedules (listed by the organisation part's getSchedules). A task's progress is the mean of
// its cards' latest progress; a card with 100% is finished.
package standin.routes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import standin.StandInServer;
import standin.StandInServer.Request;

public final class TaskRoutes {
    private TaskRoutes() {}

    public static void install(StandInServer s) {
        s.route("getAssessment", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            String from = r.get("fromDate"), to = r.get("toDate");
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (Map<String, Object> task : s.db.where("tasks", t -> companyId.equals(t.get("CompanyID")))) {
                String day = String.valueOf(task.get("AssessmentDate"));
                if (from != null && !from.isEmpty() && day.compareTo(from) < 0) continue;
                if (to != null && !to.isEmpty() && day.compareTo(to) > 0) continue;
                tasks.add(task);
            }
            tasks.sort(Comparator.comparing((Map<String, Object> t) -> String.valueOf(t.get("AssessmentDate"))).reversed());
            return tasks;
        });
        s.route("getAssessmentDetail", r -> {
            Map<String, Object> task = task(s, r);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("error", "");
            reply.put("details", task.get("Details"));
            return reply;
        });
        s.route("createAssessment", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("CompanyID", companyId);
            task.put("IsClosed", "0");
            task.put("CreatedBy", CoreRoutes.company(s, r).get("UserName"));
            task.put("CreatedOn", AbsenceRoutes.now());
            fill(s, r, companyId, task);
            refresh(s, s.db.insert("tasks", "AssessmentNo", task));
            return AbsenceRoutes.ok("Task created");
        });
        s.route("editAssessment", r -> {
            Map<String, Object> task = task(s, r);
            fill(s, r, String.valueOf(task.get("CompanyID")), task);
            refresh(s, task);
            return AbsenceRoutes.ok("Task updated");
        });
        s.route("deleteAssessment", r -> {
            Map<String, Object> task = task(s, r);
            for (Map<String, Object> card : cards(s, task)) deleteCard(s, card);
            s.db.delete("tasks", "AssessmentNo", task.get("AssessmentNo"));
            return AbsenceRoutes.ok("Task deleted");
        });
        s.route("closeAssessment", r -> {
            Map<String, Object> task = task(s, r);
            boolean close = "1".equals(r.require("isClosed"));
            task.put("IsClosed", close ? "1" : "0");
            task.put("ClosedBy", close ? CoreRoutes.company(s, r).get("UserName") : null);
            task.put("ClosedOn", close ? AbsenceRoutes.now() : null);
            task.put("CloseRemarks", close ? r.get("closeRemarks") : null);
            refresh(s, task);
            return AbsenceRoutes.ok(close ? "Task closed" : "Task opened");
        });
        s.route("createAssessmentDetail", r -> {
            Map<String, Object> task = open(s, task(s, r));
            List<String> names = r.list("assessmentName");
            if (names.stream().allMatch(n -> n.trim().isEmpty())) throw AbsenceRoutes.error("assessmentName is required");
            for (String name : names) {
                if (name.trim().isEmpty()) continue;
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("AssessmentNo", task.get("AssessmentNo"));
                card.put("AssessmentName", name.trim());
                card.put("AssessmentValue", null);
                card.put("Remarks", "");
                card.put("FinishDate", null);
                card.put("IsFinished", "0");
                card.put("UpdateOn", AbsenceRoutes.now());
                s.db.insert("task_cards", "AssessmentDetailNo", card);
            }
            refresh(s, task);
            return AbsenceRoutes.ok(names.size() > 1 ? "Cards added" : "Card added");
        });
        s.route("editAssessmentDetail", r -> {
            Map<String, Object> card = card(s, r);
            Map<String, Object> task = open(s, taskOf(s, card));
            card.put("AssessmentName", r.require("assessmentName").trim());
            String value = r.get("assessmentValue");
            if (value != null && !value.trim().isEmpty()) {
                card.put("AssessmentValue", percent(value));
                card.put("Remarks", r.get("remarks"));
            }
            card.put("UpdateOn", AbsenceRoutes.now());
            refresh(s, task);
            return AbsenceRoutes.ok("Card updated");
        });
        s.route("deleteAssessmentDetail", r -> {
            Map<String, Object> card = card(s, r);
            Map<String, Object> task = open(s, taskOf(s, card));
            deleteCard(s, card);
            refresh(s, task);
            return AbsenceRoutes.ok("Card deleted");
        });
        s.route("setTaskProgress", r -> {
            Map<String, Object> card = card(s, r);
            Map<String, Object> task = open(s, taskOf(s, card));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("AssessmentNo", task.get("AssessmentNo"));
            entry.put("AssessmentDetailNo", card.get("AssessmentDetailNo"));
            entry.put("CreatedBy", CoreRoutes.company(s, r).get("UserName"));
            entry.put("CreatedOn", AbsenceRoutes.now());
            progress(s, r, entry);
            s.db.insert("task_progress", "AssessmentHistoryNo", entry);
            card(card, entry);
            refresh(s, task);
            return AbsenceRoutes.ok("Progress saved");
        });
        s.route("updateTaskProgress", r -> {
            Map<String, Object> entry = s.db.find("task_progress", "AssessmentHistoryNo", r.require("assessmentHistoryNo"));
            if (entry == null) throw AbsenceRoutes.error("Not found");
            Map<String, Object> card = s.db.find("task_cards", "AssessmentDetailNo", entry.get("AssessmentDetailNo"));
            Map<String, Object> task = open(s, taskOf(s, card));
            if (!String.valueOf(task.get("CompanyID")).equals(CoreRoutes.companyId(s, r))) throw AbsenceRoutes.error("Not found");
            progress(s, r, entry);
            card(card, entry);
            refresh(s, task);
            return AbsenceRoutes.ok("Progress updated");
        });

        s.route("createSchedule", r -> {
            Map<String, Object> schedule = new LinkedHashMap<>();
            schedule.put("CompanyID", CoreRoutes.companyId(s, r));
            schedule.put("CreatedBy", CoreRoutes.company(s, r).get("UserName"));
            schedule.put("CreatedOn", AbsenceRoutes.now());
            schedule(r, schedule);
            s.db.insert("schedules", "ScheduleNo", schedule);
            return AbsenceRoutes.ok("Schedule added");
        });
        s.route("editSchedule", r -> {
            Map<String, Object> schedule = AbsenceRoutes.own(s, "schedules", "ScheduleNo", r.require("scheduleNo"), CoreRoutes.companyId(s, r));
            schedule.put("UpdateBy", CoreRoutes.company(s, r).get("UserName"));
            schedule.put("UpdateOn", AbsenceRoutes.now());
            schedule(r, schedule);
            return AbsenceRoutes.ok("Schedule updated");
        });
        s.route("deleteSchedule", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            String no = r.require("scheduleNo");
            AbsenceRoutes.own(s, "schedules", "ScheduleNo", no, companyId);
            if (!s.db.where("employees", e -> companyId.equals(String.valueOf(e.get("CompanyID"))) && no.equals(String.valueOf(e.get("ScheduleNo")))).isEmpty()) {
                throw AbsenceRoutes.error("This schedule is used by an employee.");
            }
            s.db.delete("schedules", "ScheduleNo", no);
            return AbsenceRoutes.ok("Schedule deleted");
        });
    }

    /** The calling company's task named by assessmentNo; another company's or a missing one is refused. */
    static Map<String, Object> task(StandInServer s, Request r) {
        return AbsenceRoutes.own(s, "tasks", "AssessmentNo", r.require("assessmentNo"), CoreRoutes.companyId(s, r));
    }

    static Map<String, Object> card(StandInServer s, Request r) {
        Map<String, Object> card = s.db.find("task_cards", "AssessmentDetailNo", r.require("assessmentDetailNo"));
        if (card == null || !String.valueOf(taskOf(s, card).get("CompanyID")).equals(CoreRoutes.companyId(s, r))) {
            throw AbsenceRoutes.error("Not found");
        }
        return card;
    }

    static Map<String, Object> taskOf(StandInServer s, Map<String, Object> card) {
        return s.db.find("tasks", "AssessmentNo", card.get("AssessmentNo"));
    }

    /** A closed task takes no changes to its cards or progress. */
    static Map<String, Object> open(StandInServer s, Map<String, Object> task) {
        if ("1".equals(task.get("IsClosed"))) throw AbsenceRoutes.error("This task is closed.");
        return task;
    }

    static List<Map<String, Object>> cards(StandInServer s, Map<String, Object> task) {
        return s.db.where("task_cards", c -> String.valueOf(task.get("AssessmentNo")).equals(String.valueOf(c.get("AssessmentNo"))));
    }

    static void deleteCard(StandInServer s, Map<String, Object> card) {
        s.db.delete("task_progress", "AssessmentDetailNo", card.get("AssessmentDetailNo"));
        s.db.delete("task_cards", "AssessmentDetailNo", card.get("AssessmentDetailNo"));
    }

    /** Title, dates, remarks, owner and extra employees as sent; the owner must be the company's employee. */
    static void fill(StandInServer s, Request r, String companyId, Map<String, Object> task) {
        String from = r.require("assessmentDate"), to = r.require("targetDate");
        if (from.compareTo(to) > 0) throw AbsenceRoutes.error("The target date can't be before the start date.");
        Map<String, Object> owner = employee(s, companyId, r.require("employeeNo"));
        task.put("AssessmentTitle", r.require("assessmentTitle").trim());
        task.put("AssessmentDate", from);
        task.put("TargetDate", to);
        task.put("Remarks", r.get("remarks") == null ? "" : r.get("remarks").trim());
        task.put("EmployeeNo", owner.get("EmployeeNo"));
        task.put("EmployeeID", owner.get("EmployeeID"));
        task.put("EmployeeName", owner.get("EmployeeName"));
        List<Map<String, Object>> extra = new ArrayList<>();
        for (String no : r.list("employeeList")) {
            if (no.isEmpty() || no.equals(String.valueOf(owner.get("EmployeeNo")))) continue;
            Map<String, Object> employee = employee(s, companyId, no);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("AssessmentNo", task.get("AssessmentNo"));
            row.put("EmployeeNo", employee.get("EmployeeNo"));
            row.put("EmployeeName", employee.get("EmployeeName"));
            extra.add(row);
        }
        task.put("AdditionalEmployees", extra);
    }

    static Map<String, Object> employee(StandInServer s, String companyId, String no) {
        Map<String, Object> employee = s.db.find("employees", "EmployeeNo", no);
        if (employee == null || !companyId.equals(String.valueOf(employee.get("CompanyID")))) throw AbsenceRoutes.error("Employee not found");
        return employee;
    }

    static String percent(String value) {
        try {
            int p = (int) Math.round(Double.parseDouble(value.trim()));
            if (p >= 0 && p <= 100) return String.valueOf(p);
        } catch (NumberFormatException ignored) {
        }
        throw AbsenceRoutes.error("The progress must be a number from 0 to 100.");
    }

    /** Percentage, remarks and photos (the media uploaded before) of one progress entry. */
    static void progress(StandInServer s, Request r, Map<String, Object> entry) {
        entry.put("Progress", percent(r.require("progress")));
        entry.put("Remarks", r.get("remarks") == null ? "" : r.get("remarks"));
        List<Map<String, Object>> images = new ArrayList<>();
        for (String id : r.list("mediaID")) {
            Map<String, Object> media = s.db.find("media", "MediaID", id);
            if (media == null) continue;
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("IconID", id);
            image.put("IconName", "media/" + id);
            image.put("FullMediaPath", s.url() + "media/" + id);
            images.add(image);
        }
        entry.put("Images", images);
    }

    /** A card after a progress entry: finished at 100%, last updated now. */
    static void card(Map<String, Object> card, Map<String, Object> entry) {
        boolean finished = "100".equals(entry.get("Progress"));
        card.put("IsFinished", finished ? "1" : "0");
        card.put("FinishDate", finished ? AbsenceRoutes.now() : null);
        card.put("UpdateOn", AbsenceRoutes.now());
    }

    /** The task's cards with their progress (newest first), its mean progress and its status. */
    static void refresh(StandInServer s, Map<String, Object> task) {
        List<Map<String, Object>> details = new ArrayList<>();
        double sum = 0;
        for (Map<String, Object> card : cards(s, task)) {
            Map<String, Object> detail = new LinkedHashMap<>(card);
            List<Map<String, Object>> history = new ArrayList<>(s.db.where("task_progress",
                p -> String.valueOf(card.get("AssessmentDetailNo")).equals(String.valueOf(p.get("AssessmentDetailNo")))));
            history.sort(Comparator.comparing((Map<String, Object> p) -> Integer.parseInt(String.valueOf(p.get("AssessmentHistoryNo")))).reversed());
            detail.put("ProgressHistory", history);
            details.add(detail);
            sum += history.isEmpty() ? 0 : Double.parseDouble(String.valueOf(history.get(0).get("Progress")));
        }
        long progress = details.isEmpty() ? 0 : Math.round(sum / details.size());
        task.put("Details", details);
        task.put("Progress", String.valueOf(progress));
        task.put("StatusName", progress == 0 ? "Not started" : progress == 100 ? "Done" : "On progress");
    }

    /** A schedule's name and times as sent ("HH:mm" kept as "HH:mm:00"); parts not used are cleared. */
    static void schedule(Request r, Map<String, Object> schedule) {
        schedule.put("ScheduleName", r.require("scheduleName").trim());
        schedule.put("CheckIn", time(r.require("checkIn")));
        schedule.put("CheckOut", time(r.require("checkOut")));
        boolean hasBreak = "1".equals(r.get("hasBreakTime"));
        schedule.put("HasBreakTime", hasBreak ? "1" : "0");
        schedule.put("BreakOut", hasBreak ? time(r.require("breakOut")) : null);
        schedule.put("BreakIn", hasBreak ? time(r.require("breakIn")) : null);
        schedule.put("BreakTimeMinute", hasBreak ? r.require("breakTimeMinute") : null);
        boolean overtime = "1".equals(r.get("isOvertime"));
        boolean directly = "1".equals(r.get("directlyOvertime"));
        schedule.put("IsOvertime", overtime ? "1" : "0");
        schedule.put("DirectlyOvertime", directly ? "1" : "0");
        schedule.put("OvertimeIn", overtime ? time(r.require("overtimeIn")) : null);
        schedule.put("OvertimeOut", overtime ? time(r.require("overtimeOut")) : null);
        schedule.put("OvertimeMinute", overtime || directly ? r.require("overtimeMinute") : null);
    }

    static String time(String value) {
        if (!value.matches("\\d{2}:\\d{2}(:\\d{2})?")) throw AbsenceRoutes.error("Times are written as HH:mm.");
        return value.length() == 5 ? value + ":00" : value;
    }
}
