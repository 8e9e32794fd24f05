package app.branch.view

import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.module.branch.BranchManageActivity

/** Answers a new branch's save: the same dialogs as an edit's answer. */
class BranchTypesObserver(activity: BranchManageActivity) : Observer<Resource<*>> by BranchManageResponseObserver(activity)
