package co.evnero.bosscompany.data.response

data class AllLorneToResponse (
    var employees: MutableList<Employees>
){
 /**
  * LorneTo keeps its capital D because it must match the incoming key exactly.
  */
 data class Employees(
     val employeeNo: String,
     val employeeName:String,
     val LorneTo: List<LorneToResponse>,
 )
}
