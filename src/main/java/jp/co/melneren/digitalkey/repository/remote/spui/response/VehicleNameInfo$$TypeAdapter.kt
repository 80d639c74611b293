package jp.co.melneren.digitalkey.repository.remote.spui.response

/**
 * TikXml type adapter for [VehicleNameInfo] (TikXml finds it by the class name "VehicleNameInfo$$TypeAdapter").
 */
class `VehicleNameInfo$$TypeAdapter` : PropertyElementTypeAdapter<VehicleNameInfo>(
    listOf("CALL_RESULT", "VEHICLE_NAME"),
    { VehicleNameInfo(it["CALL_RESULT"], it["VEHICLE_NAME"]) },
    { listOf(it.callResult, it.vehicleName) }
)
