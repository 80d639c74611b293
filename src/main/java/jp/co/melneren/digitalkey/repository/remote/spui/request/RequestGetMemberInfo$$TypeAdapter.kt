package jp.co.melneren.digitalkey.repository.remote.spui.request

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

/**
 * TikXml type adapter for [RequestGetMemberInfo] (TikXml finds it by the class name "RequestGetMemberInfo$$TypeAdapter").
 */
class `RequestGetMemberInfo$$TypeAdapter` : TypeAdapter<RequestGetMemberInfo> {

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): RequestGetMemberInfo {
        while (reader.hasAttribute()) {
            reader.nextAttributeName()
            reader.skipAttributeValue()
        }
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                reader.nextElementName()
                reader.skipRemainingElement()
            } else if (reader.hasTextContent()) {
                reader.skipTextContent()
            } else {
                break
            }
        }
        return RequestGetMemberInfo()
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: RequestGetMemberInfo?, overridingXmlElementTagName: String?) {
        if (value == null) return
        writer.beginElement(overridingXmlElementTagName ?: "SPML")
        writer.endElement()
    }
}
