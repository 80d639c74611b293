package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * TikXml type adapter that reads [NavigationInfo] from XML and writes it back.
 * TikXml finds it by the class name "NavigationInfo$$TypeAdapter".
 */
class `NavigationInfo$$TypeAdapter` : TypeAdapter<NavigationInfo> {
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
        var navigationSerial: String? = null
        var serviceDivision: String? = null
        var programVersion: String? = null
        var navigationName: String? = null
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
        childElementBinders["NAVIGATION_SERIAL"] = object : ChildElementBinder<ValueHolder> {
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
                value.navigationSerial = reader.nextTextContent()
            }
        }
        childElementBinders["SERVICE_DIVISION"] = object : ChildElementBinder<ValueHolder> {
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
                value.serviceDivision = reader.nextTextContent()
            }
        }
        childElementBinders["PROGRAM_VERSION"] = object : ChildElementBinder<ValueHolder> {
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
                value.programVersion = reader.nextTextContent()
            }
        }
        childElementBinders["NAVIGATION_NAME"] = object : ChildElementBinder<ValueHolder> {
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
                value.navigationName = reader.nextTextContent()
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): NavigationInfo {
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
            return NavigationInfo(
            callResult = holder.callResult,
            navigationSerial = holder.navigationSerial,
            serviceDivision = holder.serviceDivision,
            programVersion = holder.programVersion,
            navigationName = holder.navigationName
            )
        }
    }

    /**
     * Writes one element with a child per non-null field; a null value writes nothing.
     */
    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: NavigationInfo?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }
        writer.beginElement(overridingXmlElementTagName ?: "navigationInfo")
        if (value.callResult != null) {
            writer.beginElement("CALL_RESULT")
            writer.textContent(value.callResult)
            writer.endElement()
        }
        if (value.navigationSerial != null) {
            writer.beginElement("NAVIGATION_SERIAL")
            writer.textContent(value.navigationSerial)
            writer.endElement()
        }
        if (value.serviceDivision != null) {
            writer.beginElement("SERVICE_DIVISION")
            writer.textContent(value.serviceDivision)
            writer.endElement()
        }
        if (value.programVersion != null) {
            writer.beginElement("PROGRAM_VERSION")
            writer.textContent(value.programVersion)
            writer.endElement()
        }
        if (value.navigationName != null) {
            writer.beginElement("NAVIGATION_NAME")
            writer.textContent(value.navigationName)
            writer.endElement()
        }
        writer.endElement()
    }
}
