/*
 * Copies a BranchGroupModel's id and group into a BranchGroupEntity row.
 */
package app.model3

import app.model4.BranchGroupModel

fun BranchGroupModel.toBranchGroupEntity(): BranchGroupEntity {
    return BranchGroupEntity(id = id, group = group)
}
