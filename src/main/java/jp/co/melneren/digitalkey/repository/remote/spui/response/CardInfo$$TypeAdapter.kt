package jp.co.melneren.digitalkey.repository.remote.spui.response

/**
 * TikXml type adapter for [CardInfo] (TikXml finds it by the class name "CardInfo$$TypeAdapter").
 */
class `CardInfo$$TypeAdapter` : PropertyElementTypeAdapter<CardInfo>(
    listOf("CALL_RESULT", "REGNOTBBNAME", "REGNOCARTYPCLS", "REGNOGYOTAICD", "REGNOBRDNO"),
    { CardInfo(it["CALL_RESULT"], it["REGNOTBBNAME"], it["REGNOCARTYPCLS"], it["REGNOGYOTAICD"], it["REGNOBRDNO"]) },
    { listOf(it.callResult, it.regnotbbname, it.regnocartypcls, it.regnogyotaicd, it.regnobrdno) }
)
