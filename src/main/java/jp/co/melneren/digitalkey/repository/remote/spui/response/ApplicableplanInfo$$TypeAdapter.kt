package jp.co.melneren.digitalkey.repository.remote.spui.response

/**
 * TikXml type adapter for [ApplicableplanInfo] (TikXml finds it by the class name "ApplicableplanInfo$$TypeAdapter").
 */
class `ApplicableplanInfo$$TypeAdapter` : PropertyElementTypeAdapter<ApplicableplanInfo>(
    listOf("CALL_RESULT"),
    { ApplicableplanInfo(it["CALL_RESULT"]) },
    { listOf(it.callResult) }
)
