/*
 * Captures the generic List<Branch> type so Gson builds Branch elements rather than untyped maps.
 */
package app.news.detail

import co.evnero.bosscompany.data.response.Branch
import com.google.gson.reflect.TypeToken

class BranchListToken: TypeToken<List<Branch>>() {}
