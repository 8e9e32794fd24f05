/*
 * Each instance watches one of four permission check boxes, and the id chosen at construction
 * tells which set of siblings it holds. On an uncheck it clears the all box if that box is set. On
 * a check it sets the all box only when its three sibling boxes are checked too. The watched box's
 * own state comes from the boolean argument rather than a field, so only the other four boxes need
 * to be stored.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the "all" check box in step with the three other permission check boxes:
 * unchecking one clears "all", checking the last one sets it.
 */
public final class CheckBoxSyncListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Only selects which null-check labels are used, since the four branches run the same logic;
     * any value outside 0 to 3 reaches throw null and raises a NullPointerException.
     */
    public final int id;
    /**
     * Cast to CheckBox in every branch; it is read and written here but never replaced.
     */
    public final Object allCheckBox;
    /**
     * The three sibling boxes, which differ per id as the check labels show: read, edit and delete
     * for id 0; create, edit and delete for id 1; create, read and delete for id 2; create, read
     * and edit for id 3.
     */
    public final Object firstCheckBox;
    public final Object secondCheckBox;
    public final Object thirdCheckBox;

    public CheckBoxSyncListener(int id, Object allCheckBox, Object firstCheckBox, Object secondCheckBox, Object thirdCheckBox) {
        this.id = id;
        this.allCheckBox = allCheckBox;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.id) {
            case 0: {
                // Any box going off means not every permission is granted, so all is cleared; the
                // isChecked guard leaves an already clear all box untouched.
                if (!z) {
                    CheckBox allBox = (CheckBox) this.allCheckBox;
                    Intrinsics.checkNotNullExpressionValue(allBox, "allCheckBox");
                    if (allBox.isChecked()) {
                        CheckBox allBoxToUncheck = (CheckBox) this.allCheckBox;
                        Intrinsics.checkNotNullExpressionValue(allBoxToUncheck, "allCheckBox");
                        // setChecked fires the all box's own change listener, if one is set,
                        // inside this call, so any handler there runs before this method returns.
                        allBoxToUncheck.setChecked(false);
                        return;
                    }
                    return;
                }
                // Example: with the first and second siblings checked and the third not, checking
                // this box changes nothing; once all three siblings are checked, checking this box
                // sets all.
                CheckBox firstBox = (CheckBox) this.firstCheckBox;
                Intrinsics.checkNotNullExpressionValue(firstBox, "readCheckBox");
                if (firstBox.isChecked()) {
                    CheckBox secondBox = (CheckBox) this.secondCheckBox;
                    Intrinsics.checkNotNullExpressionValue(secondBox, "editCheckBox");
                    if (secondBox.isChecked()) {
                        CheckBox thirdBox = (CheckBox) this.thirdCheckBox;
                        Intrinsics.checkNotNullExpressionValue(thirdBox, "deleteCheckBox");
                        if (thirdBox.isChecked()) {
                            CheckBox allBoxToCheck = (CheckBox) this.allCheckBox;
                            Intrinsics.checkNotNullExpressionValue(allBoxToCheck, "allCheckBox");
                            allBoxToCheck.setChecked(true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                // Same rule as id 0; only the labels in the null checks differ, and the fields are
                // read identically.
                if (!z) {
                    CheckBox allBox = (CheckBox) this.allCheckBox;
                    Intrinsics.checkNotNullExpressionValue(allBox, "allCheckBox");
                    if (allBox.isChecked()) {
                        CheckBox allBoxToUncheck = (CheckBox) this.allCheckBox;
                        Intrinsics.checkNotNullExpressionValue(allBoxToUncheck, "allCheckBox");
                        allBoxToUncheck.setChecked(false);
                        return;
                    }
                    return;
                }
                CheckBox firstBox = (CheckBox) this.firstCheckBox;
                Intrinsics.checkNotNullExpressionValue(firstBox, "createCheckBox");
                if (firstBox.isChecked()) {
                    CheckBox secondBox = (CheckBox) this.secondCheckBox;
                    Intrinsics.checkNotNullExpressionValue(secondBox, "editCheckBox");
                    if (secondBox.isChecked()) {
                        CheckBox thirdBox = (CheckBox) this.thirdCheckBox;
                        Intrinsics.checkNotNullExpressionValue(thirdBox, "deleteCheckBox");
                        if (thirdBox.isChecked()) {
                            CheckBox allBoxToCheck = (CheckBox) this.allCheckBox;
                            Intrinsics.checkNotNullExpressionValue(allBoxToCheck, "allCheckBox");
                            allBoxToCheck.setChecked(true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                // Same uncheck rule as the other ids: clearing this box clears all when it is set.
                if (!z) {
                    CheckBox allBox = (CheckBox) this.allCheckBox;
                    Intrinsics.checkNotNullExpressionValue(allBox, "allCheckBox");
                    if (allBox.isChecked()) {
                        CheckBox allBoxToUncheck = (CheckBox) this.allCheckBox;
                        Intrinsics.checkNotNullExpressionValue(allBoxToUncheck, "allCheckBox");
                        allBoxToUncheck.setChecked(false);
                        return;
                    }
                    return;
                }
                // All three siblings must be checked; one unchecked sibling ends the chain with a
                // plain return, and all stays as it is.
                CheckBox firstBox = (CheckBox) this.firstCheckBox;
                Intrinsics.checkNotNullExpressionValue(firstBox, "createCheckBox");
                if (firstBox.isChecked()) {
                    CheckBox secondBox = (CheckBox) this.secondCheckBox;
                    Intrinsics.checkNotNullExpressionValue(secondBox, "readCheckBox");
                    if (secondBox.isChecked()) {
                        CheckBox thirdBox = (CheckBox) this.thirdCheckBox;
                        Intrinsics.checkNotNullExpressionValue(thirdBox, "deleteCheckBox");
                        if (thirdBox.isChecked()) {
                            CheckBox allBoxToCheck = (CheckBox) this.allCheckBox;
                            Intrinsics.checkNotNullExpressionValue(allBoxToCheck, "allCheckBox");
                            allBoxToCheck.setChecked(true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 3: {
                // As in the other branches, the guard avoids touching all when it is already
                // clear.
                if (!z) {
                    CheckBox allBox = (CheckBox) this.allCheckBox;
                    Intrinsics.checkNotNullExpressionValue(allBox, "allCheckBox");
                    if (allBox.isChecked()) {
                        CheckBox allBoxToUncheck = (CheckBox) this.allCheckBox;
                        Intrinsics.checkNotNullExpressionValue(allBoxToUncheck, "allCheckBox");
                        allBoxToUncheck.setChecked(false);
                        return;
                    }
                    return;
                }
                // Checking all here when it is already checked does not change its state, and
                // setChecked only notifies listeners on a real change.
                CheckBox firstBox = (CheckBox) this.firstCheckBox;
                Intrinsics.checkNotNullExpressionValue(firstBox, "createCheckBox");
                if (firstBox.isChecked()) {
                    CheckBox secondBox = (CheckBox) this.secondCheckBox;
                    Intrinsics.checkNotNullExpressionValue(secondBox, "readCheckBox");
                    if (secondBox.isChecked()) {
                        CheckBox thirdBox = (CheckBox) this.thirdCheckBox;
                        Intrinsics.checkNotNullExpressionValue(thirdBox, "editCheckBox");
                        if (thirdBox.isChecked()) {
                            CheckBox allBoxToCheck = (CheckBox) this.allCheckBox;
                            Intrinsics.checkNotNullExpressionValue(allBoxToCheck, "allCheckBox");
                            allBoxToCheck.setChecked(true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                // Reached only for an id outside 0 to 3; throw null raises a NullPointerException.
                throw null;
        }
    }
}
