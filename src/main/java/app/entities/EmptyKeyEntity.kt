/*
 * Declares a Room entity with no fields that names id as its primary key.
 */
package app.entities

import androidx.room.Entity

@Entity(primaryKeys = ["id"])
class EmptyKeyEntity {

}
