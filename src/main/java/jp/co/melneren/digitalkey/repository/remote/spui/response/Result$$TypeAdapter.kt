package jp.co.melneren.digitalkey.repository.remote.spui.response

/**
 * TikXml type adapter for [Result] (TikXml finds it by the class name "Result$$TypeAdapter").
 */
class `Result$$TypeAdapter` : PropertyElementTypeAdapter<Result>(
    listOf("CODE"),
    { Result(it["CODE"]) },
    { listOf(it.code) }
)
