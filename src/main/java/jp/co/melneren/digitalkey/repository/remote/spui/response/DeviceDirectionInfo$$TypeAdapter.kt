package jp.co.melneren.digitalkey.repository.remote.spui.response

/**
 * TikXml type adapter for [DeviceDirectionInfo] (TikXml finds it by the class name "DeviceDirectionInfo$$TypeAdapter").
 */
class `DeviceDirectionInfo$$TypeAdapter` : PropertyElementTypeAdapter<DeviceDirectionInfo>(
    listOf("CALL_RESULT"),
    { DeviceDirectionInfo(it["CALL_RESULT"]) },
    { listOf(it.callResult) }
)
