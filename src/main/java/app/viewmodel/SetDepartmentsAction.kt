/*
 * When invoked, hands the department result to the receiver and, for a non-empty list, writes its
 * size as text into the session's HomeData.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.HomeData

class SetDepartmentsAction(
    val receiver: HomeRepositoryImpl,
    val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        receiver.departmentsResult.k(result)
        if (result.data as List<*>? != null) {
            // A null or empty list skips the session; three departments set departmentDataCount to
            // "3", and a null HomeData is passed back as null.
            if (!(result.data as List<*>).isEmpty()) {
                var copy = receiver.session.getHomeData().value as HomeData?
                if (copy != null) {
                    copy.departmentDataCount = ((result.data as List<*>)).size.toString()
                }
                receiver.session.setHomeData(copy)
            }
        }
    }
}
