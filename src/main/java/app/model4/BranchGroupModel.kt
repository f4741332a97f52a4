/*
 * Plain pair of a numeric id and a group label.
 */
package app.model4

data class BranchGroupModel(val id: Long, val group: String)
