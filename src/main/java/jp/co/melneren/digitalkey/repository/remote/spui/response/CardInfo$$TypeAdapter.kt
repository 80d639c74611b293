package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * TikXml type adapter that reads [CardInfo] from XML and writes it back.
 * TikXml finds it by the class name "CardInfo$$TypeAdapter".
 */
class `CardInfo$$TypeAdapter` : TypeAdapter<CardInfo> {
    /**
     * Maps a child tag name to the binder that reads it. Filled once in init, only read after.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    /**
     * Collects the children of one element as they arrive, in any order. Tags that never appear
     * stay null.
     */
    class ValueHolder {
        var callResult: String? = null
        var callResultCode: String? = null
        var regnocartypcls: String? = null
        var regnogyotaicd: String? = null
        var regnotbbname: String? = null
        var regnobrdno: String? = null
        // md103
        var carname: String? = null
        var saltyp: String? = null
        var clrcd: String? = null
    }

    init {
        childElementBinders["CALL_RESULT"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.callResult = reader.nextTextContent()
            }
        }
        childElementBinders["CALL_RESULT_CODE"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.callResultCode = reader.nextTextContent()
            }
        }
        childElementBinders["REGNOCARTYPCLS"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.regnocartypcls = reader.nextTextContent()
            }
        }
        childElementBinders["REGNOGYOTAICD"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.regnogyotaicd = reader.nextTextContent()
            }
        }
        childElementBinders["REGNOTBBNAME"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.regnotbbname = reader.nextTextContent()
            }
        }
        childElementBinders["REGNOBRDNO"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.regnobrdno = reader.nextTextContent()
            }
        }
        // md103
        childElementBinders["CARNAME"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.carname = reader.nextTextContent()
            }
        }
        childElementBinders["SALTYP"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.saltyp = reader.nextTextContent()
            }
        }
        childElementBinders["CLRCD"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.clrcd = reader.nextTextContent()
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): CardInfo {
        val holder = ValueHolder()
        // No attributes are mapped; "xmlns" declarations are always skipped.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '$attributeName' at path ${reader.getPath()} to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue()
            }
        }
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val tagName = reader.nextElementName()
                val childElementBinder = childElementBinders[tagName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, holder)
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <$tagName> at path '${reader.getPath()}' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        // Consumes the unknown element through its end tag.
                        reader.skipRemainingElement()
                    }
                }
                continue
            }
            if (reader.hasTextContent()) {
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '${reader.getPath()} to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                }
                continue
            }
            return CardInfo(
            callResult = holder.callResult,
            callResultCode = holder.callResultCode,
            regnocartypcls = holder.regnocartypcls,
            regnogyotaicd = holder.regnogyotaicd,
            regnotbbname = holder.regnotbbname,
            regnobrdno = holder.regnobrdno,
            carname = holder.carname,
            saltyp = holder.saltyp,
            clrcd = holder.clrcd
            )
        }
    }

    /**
     * Writes one element with a child per non-null field; a null value writes nothing.
     */
    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: CardInfo?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }
        writer.beginElement(overridingXmlElementTagName ?: "cardInfo")
        if (value.callResult != null) {
            writer.beginElement("CALL_RESULT")
            writer.textContent(value.callResult)
            writer.endElement()
        }
        if (value.callResultCode != null) {
            writer.beginElement("CALL_RESULT_CODE")
            writer.textContent(value.callResultCode)
            writer.endElement()
        }
        if (value.regnocartypcls != null) {
            writer.beginElement("REGNOCARTYPCLS")
            writer.textContent(value.regnocartypcls)
            writer.endElement()
        }
        if (value.regnogyotaicd != null) {
            writer.beginElement("REGNOGYOTAICD")
            writer.textContent(value.regnogyotaicd)
            writer.endElement()
        }
        if (value.regnotbbname != null) {
            writer.beginElement("REGNOTBBNAME")
            writer.textContent(value.regnotbbname)
            writer.endElement()
        }
        if (value.regnobrdno != null) {
            writer.beginElement("REGNOBRDNO")
            writer.textContent(value.regnobrdno)
            writer.endElement()
        }
        // md103
        if (value.carname != null) {
            writer.beginElement("CARNAME")
            writer.textContent(value.carname)
            writer.endElement()
        }
        if (value.saltyp != null) {
            writer.beginElement("SALTYP")
            writer.textContent(value.saltyp)
            writer.endElement()
        }
        if (value.clrcd != null) {
            writer.beginElement("CLRCD")
            writer.textContent(value.clrcd)
            writer.endElement()
        }
        writer.endElement()
    }
}
