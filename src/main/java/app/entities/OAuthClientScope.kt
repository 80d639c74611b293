/*
 * Declares a Room table whose primary key combines client_id, client_secret and scope, with each
 * of those columns also indexed separately.
 */
package app.entities

import androidx.room.Entity
import androidx.room.Index

@Entity(
    primaryKeys = ["client_id", "client_secret", "scope"],
    indices = [
        Index(value = ["client_id"]),
        Index(value = ["client_secret"]),
        Index(value = ["scope"])
    ]
)
class OAuthClientScope {
}
