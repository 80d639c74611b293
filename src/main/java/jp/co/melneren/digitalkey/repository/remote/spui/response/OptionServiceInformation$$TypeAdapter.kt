package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * TikXml type adapter that reads [OptionServiceInformation] from XML and writes it back.
 * TikXml finds it by the class name "OptionServiceInformation$$TypeAdapter".
 */
class `OptionServiceInformation$$TypeAdapter` : TypeAdapter<OptionServiceInformation> {
    /**
     * Maps a child tag name to the binder that reads it. Filled once in init, only read after.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    /**
     * Collects the children of one element as they arrive, in any order. Tags that never appear
     * stay null.
     */
    class ValueHolder {
        var contractId: String? = null
        var contractDateTime: String? = null
        var startDateTime: String? = null
        var stopDateTime: String? = null
        var restrictionDateTime: String? = null
        var autoContinuationType: String? = null
        var contractStartDateTime: String? = null
        var contractEndDateTime: String? = null
        var displayPlanName: String? = null
        var optionType: String? = null
        var period: String? = null
        var specialPlanDivision: String? = null
    }

    init {
        childElementBinders["CONTRACT_ID"] = object : ChildElementBinder<ValueHolder> {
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
                value.contractId = reader.nextTextContent()
            }
        }
        childElementBinders["CONTRACT_DATE_TIME"] = object : ChildElementBinder<ValueHolder> {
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
                value.contractDateTime = reader.nextTextContent()
            }
        }
        childElementBinders["START_DATE_TIME"] = object : ChildElementBinder<ValueHolder> {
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
                value.startDateTime = reader.nextTextContent()
            }
        }
        childElementBinders["STOP_DATE_TIME"] = object : ChildElementBinder<ValueHolder> {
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
                value.stopDateTime = reader.nextTextContent()
            }
        }
        childElementBinders["RESTRICTION_DATE_TIME"] = object : ChildElementBinder<ValueHolder> {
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
                value.restrictionDateTime = reader.nextTextContent()
            }
        }
        childElementBinders["AUTO_CONTINUATION_TYPE"] = object : ChildElementBinder<ValueHolder> {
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
                value.autoContinuationType = reader.nextTextContent()
            }
        }
        childElementBinders["CONTRACT_START_DATE_TIME"] = object : ChildElementBinder<ValueHolder> {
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
                value.contractStartDateTime = reader.nextTextContent()
            }
        }
        childElementBinders["CONTRACT_END_DATE_TIME"] = object : ChildElementBinder<ValueHolder> {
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
                value.contractEndDateTime = reader.nextTextContent()
            }
        }
        childElementBinders["DISPLAY_PLAN_NAME"] = object : ChildElementBinder<ValueHolder> {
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
                value.displayPlanName = reader.nextTextContent()
            }
        }
        childElementBinders["OPTION_TYPE"] = object : ChildElementBinder<ValueHolder> {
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
                value.optionType = reader.nextTextContent()
            }
        }
        childElementBinders["PERIOD"] = object : ChildElementBinder<ValueHolder> {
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
                value.period = reader.nextTextContent()
            }
        }
        childElementBinders["SPECIAL_PLAN_DIVISION"] = object : ChildElementBinder<ValueHolder> {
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
                value.specialPlanDivision = reader.nextTextContent()
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): OptionServiceInformation {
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
            return OptionServiceInformation(
            contractId = holder.contractId,
            contractDateTime = holder.contractDateTime,
            startDateTime = holder.startDateTime,
            stopDateTime = holder.stopDateTime,
            restrictionDateTime = holder.restrictionDateTime,
            autoContinuationType = holder.autoContinuationType,
            contractStartDateTime = holder.contractStartDateTime,
            contractEndDateTime = holder.contractEndDateTime,
            displayPlanName = holder.displayPlanName,
            optionType = holder.optionType,
            period = holder.period,
            specialPlanDivision = holder.specialPlanDivision
            )
        }
    }

    /**
     * Writes one element with a child per non-null field; a null value writes nothing.
     */
    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: OptionServiceInformation?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }
        writer.beginElement(overridingXmlElementTagName ?: "optionServiceInformation")
        if (value.contractId != null) {
            writer.beginElement("CONTRACT_ID")
            writer.textContent(value.contractId)
            writer.endElement()
        }
        if (value.contractDateTime != null) {
            writer.beginElement("CONTRACT_DATE_TIME")
            writer.textContent(value.contractDateTime)
            writer.endElement()
        }
        if (value.startDateTime != null) {
            writer.beginElement("START_DATE_TIME")
            writer.textContent(value.startDateTime)
            writer.endElement()
        }
        if (value.stopDateTime != null) {
            writer.beginElement("STOP_DATE_TIME")
            writer.textContent(value.stopDateTime)
            writer.endElement()
        }
        if (value.restrictionDateTime != null) {
            writer.beginElement("RESTRICTION_DATE_TIME")
            writer.textContent(value.restrictionDateTime)
            writer.endElement()
        }
        if (value.autoContinuationType != null) {
            writer.beginElement("AUTO_CONTINUATION_TYPE")
            writer.textContent(value.autoContinuationType)
            writer.endElement()
        }
        if (value.contractStartDateTime != null) {
            writer.beginElement("CONTRACT_START_DATE_TIME")
            writer.textContent(value.contractStartDateTime)
            writer.endElement()
        }
        if (value.contractEndDateTime != null) {
            writer.beginElement("CONTRACT_END_DATE_TIME")
            writer.textContent(value.contractEndDateTime)
            writer.endElement()
        }
        if (value.displayPlanName != null) {
            writer.beginElement("DISPLAY_PLAN_NAME")
            writer.textContent(value.displayPlanName)
            writer.endElement()
        }
        if (value.optionType != null) {
            writer.beginElement("OPTION_TYPE")
            writer.textContent(value.optionType)
            writer.endElement()
        }
        if (value.period != null) {
            writer.beginElement("PERIOD")
            writer.textContent(value.period)
            writer.endElement()
        }
        if (value.specialPlanDivision != null) {
            writer.beginElement("SPECIAL_PLAN_DIVISION")
            writer.textContent(value.specialPlanDivision)
            writer.endElement()
        }
        writer.endElement()
    }
}
