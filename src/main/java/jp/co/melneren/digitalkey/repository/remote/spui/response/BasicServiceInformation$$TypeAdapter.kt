/*
 * Converts between the XML element for BasicServiceInformation and the immutable data class, in
 * both directions, through the tikxml reader and writer. Reading fills a mutable ValueHolder.
 * fromXml looks up each child tag in childElementBinders, a map built once in init and shared by
 * every parse, and the matching binder stores that child's value in the holder. Only when the
 * parent has no more children or text is the holder copied into a new BasicServiceInformation.
 * Writing goes the other way: it emits one child element per non-null property and hands the
 * nested price information to the adapter that config returns for DisplayPriceInformation.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * SPUIからのXMLをパースするためのクラス
 */
internal class `BasicServiceInformation$$TypeAdapter` : TypeAdapter<BasicServiceInformation> {
    /**
     * Mutable scratch state for one fromXml call, needed because BasicServiceInformation takes all
     * of its values in its constructor. A field stays null when its element never appears. When a
     * tag repeats, the later binder call overwrites the earlier value, so the last occurrence
     * wins.
     */
    internal class ValueHolder {
        var contractId: String? = null
        var contractDateTime: String? = null
        var startDateTime: String? = null
        var stopDateTime: String? = null
        var restrictionDateTime: String? = null
        var autoContinuationType: String? = null
        var contractStartDateTime: String? = null
        var contractEndDateTime: String? = null
        var displayPlanName: String? = null
        var period: String? = null
        /**
         * Holds the object built by the nested adapter rather than a text value.
         */
        var displayPriceInformation: DisplayPriceInformation? = null
    }

    /**
     * Maps an exact, case-sensitive child tag name to the code that reads it, and fromXml treats a
     * tag with no entry as unmapped. Entries are only added in init, so the map is only read while
     * parsing.
     */
    private val childElementBinders: MutableMap<String?, ChildElementBinder<ValueHolder>> =
        HashMap()

    init {

        // Each plain text binder takes the same two steps: it consumes every attribute on the
        // child element, then reads the child's text. The attributes must be consumed first,
        // because the reader is still positioned on them when the binder is called.
        childElementBinders["CONTRACT_ID"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName: String = reader.nextAttributeName()
                    // In strict mode, any attribute other than a namespace declaration (a name
                    // starting with xmlns, such as xmlns:a) aborts the parse. In lenient mode
                    // every attribute, xmlns or not, is skipped. For example, <CONTRACT_ID
                    // id="1">A1</CONTRACT_ID> throws when exceptionOnUnreadXml is on and yields
                    // contractId A1 when it is off.
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                // The text is stored as read, with no trimming or date parsing; fromXml calls
                // endElement on the child after this binder returns.
                value.contractId = reader.nextTextContent()
            }
        }
        // Same attribute handling as CONTRACT_ID; this binder fills contractDateTime.
        childElementBinders["CONTRACT_DATE_TIME"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName: String = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.contractDateTime = reader.nextTextContent()
            }
        }
        // Same pattern; this binder fills startDateTime.
        childElementBinders["START_DATE_TIME"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName: String = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.startDateTime = reader.nextTextContent()
            }
        }
        // Same pattern; this binder fills stopDateTime.
        childElementBinders["STOP_DATE_TIME"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName: String = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.stopDateTime = reader.nextTextContent()
            }
        }
        // Same pattern; this binder fills restrictionDateTime.
        childElementBinders["RESTRICTION_DATE_TIME"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName: String = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.restrictionDateTime = reader.nextTextContent()
            }
        }
        // Same pattern; this binder fills contractStartDateTime.
        childElementBinders["CONTRACT_START_DATE_TIME"] =
            object : ChildElementBinder<ValueHolder> {
                @Throws(IOException::class)
                override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                    while (reader.hasAttribute()) {
                        val attributeName: String = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                            throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    value.contractStartDateTime = reader.nextTextContent()
                }
            }
        // Same pattern; this binder fills contractEndDateTime.
        childElementBinders["CONTRACT_END_DATE_TIME"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName: String = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.contractEndDateTime = reader.nextTextContent()
            }
        }
        // Same pattern; this binder fills displayPlanName.
        childElementBinders["DISPLAY_PLAN_NAME"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName: String = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.displayPlanName = reader.nextTextContent()
            }
        }
        // Same pattern; this binder fills period.
        childElementBinders["PERIOD"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName: String = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.period = reader.nextTextContent()
            }
        }
        // Unlike the text binders, this one reads no attributes itself. It passes the reader, with
        // the child's attributes still unread, to the adapter config holds for
        // DisplayPriceInformation and stores the object that adapter returns.
        childElementBinders["DISPLAY_PRICE_INFORMATION"] =
            object : ChildElementBinder<ValueHolder> {
                @Throws(IOException::class)
                override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                    value.displayPriceInformation =
                        config.getTypeAdapter(DisplayPriceInformation::class.java)
                            .fromXml(reader, config)
                }
            }
        // Registered last, but registration order affects neither lookup nor the order in which
        // children may appear.
        childElementBinders["AUTO_CONTINUATION_TYPE"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName: String = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.autoContinuationType = reader.nextTextContent()
            }
        }

    }

    /**
     * Expects the reader to sit where the element's attributes begin. It reads those attributes,
     * then any mix of children and text, and returns once none is left, without calling endElement
     * for this element itself. Children may come in any order. For example,
     * <basicServiceInformation><PERIOD>1</PERIOD><X/></basicServiceInformation> in lenient mode
     * sets period to 1, skips X, and returns the other ten properties as null.
     */
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): BasicServiceInformation {

        val holder = ValueHolder()
        while (reader.hasAttribute()) {
            val attributeName: String = reader.nextAttributeName()
            // Root attributes follow the same rule as child attributes: in strict mode only
            // xmlns-prefixed names are tolerated, and no property is ever read from an attribute.
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException(
                    "Could not map the xml attribute with the name '" + attributeName + "' at path " +
                            reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            } else {
                reader.skipAttributeValue()
            }
        }
        // Child elements and text content may alternate; keep reading until neither is left
        while (true) {
            if (reader.hasElement()) {
                // beginElement must come before nextElementName, so that the tag name can be read
                // and used as the binder key.
                reader.beginElement()
                val elementName: String = reader.nextElementName()

                val binder = childElementBinders[elementName]
                if (binder != null) {
                    // endElement closes the child after its binder has read it, so the loop
                    // resumes at the parent level.
                    binder.fromXml(reader, config, holder)
                    reader.endElement()
                } else {
                    // An unknown child either stops the parse or is skipped together with
                    // everything nested inside it. On this path skipRemainingElement takes the
                    // place of endElement.
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException(
                            "Could not map the xml element with the tag name <" + elementName +
                                    "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                        )
                    } else {
                        reader.skipRemainingElement()
                    }
                }
            } else if (reader.hasTextContent()) {
                // Text lying directly inside the parent, such as text between two children, has no
                // property to go to. Strict mode rejects it, and lenient mode discards it.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException(
                        "Could not map the xml element's text content at path '" +
                                reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                }
                reader.skipTextContent()
            } else {
                // Reached when the next item is neither an element nor text, meaning the parent's
                // content is exhausted. Every property missing from the XML is passed as null.
                return BasicServiceInformation(
                    contractId = holder.contractId,
                    contractDateTime = holder.contractDateTime,
                    startDateTime = holder.startDateTime,
                    stopDateTime = holder.stopDateTime,
                    restrictionDateTime = holder.restrictionDateTime,
                    autoContinuationType = holder.autoContinuationType,
                    contractStartDateTime = holder.contractStartDateTime,
                    contractEndDateTime = holder.contractEndDateTime,
                    displayPlanName = holder.displayPlanName,
                    period = holder.period,
                    displayPriceInformation = holder.displayPriceInformation,
                )
            }
        }
    }

    /**
     * Writes value as one element named overridingXmlElementTagName, or basicServiceInformation
     * when that is null, so a parent adapter can place it under its own tag.
     */
    @Throws(IOException::class)
    override fun toXml(
        writer: XmlWriter,
        config: TikXmlConfig,
        value: BasicServiceInformation?,
        overridingXmlElementTagName: String?
    ) {

        // A null value produces no output at all, not even an empty element.
        if (value == null) {
            return
        }

        if (overridingXmlElementTagName == null) {
            writer.beginElement("basicServiceInformation")
        } else {
            writer.beginElement(overridingXmlElementTagName)
        }

        // Each property becomes a child only when it is non-null, so after a write and a read a
        // null property comes back null. The write order here differs from the declaration order,
        // which does no harm because fromXml accepts children in any order.
        if (value.displayPlanName != null) {
            writer.beginElement("DISPLAY_PLAN_NAME")
            if (value.displayPlanName != null) writer.textContent(value.displayPlanName)

            writer.endElement()
        }

        if (value.stopDateTime != null) {
            writer.beginElement("STOP_DATE_TIME")
            if (value.stopDateTime != null) writer.textContent(value.stopDateTime)

            writer.endElement()
        }

        if (value.contractStartDateTime != null) {
            writer.beginElement("CONTRACT_START_DATE_TIME")
            if (value.contractStartDateTime != null) writer.textContent(value.contractStartDateTime)

            writer.endElement()
        }

        if (value.startDateTime != null) {
            writer.beginElement("START_DATE_TIME")
            if (value.startDateTime != null) writer.textContent(value.startDateTime)

            writer.endElement()
        }

        if (value.period != null) {
            writer.beginElement("PERIOD")
            if (value.period != null) writer.textContent(value.period)

            writer.endElement()
        }

        if (value.contractDateTime != null) {
            writer.beginElement("CONTRACT_DATE_TIME")
            if (value.contractDateTime != null) writer.textContent(value.contractDateTime)

            writer.endElement()
        }

        if (value.contractId != null) {
            writer.beginElement("CONTRACT_ID")
            if (value.contractId != null) writer.textContent(value.contractId)

            writer.endElement()
        }

        if (value.restrictionDateTime != null) {
            writer.beginElement("RESTRICTION_DATE_TIME")
            if (value.restrictionDateTime != null) writer.textContent(value.restrictionDateTime)

            writer.endElement()
        }

        if (value.contractEndDateTime != null) {
            writer.beginElement("CONTRACT_END_DATE_TIME")
            if (value.contractEndDateTime != null) writer.textContent(value.contractEndDateTime)

            writer.endElement()
        }

        // The nested object is written by its own adapter under the tag DISPLAY_PRICE_INFORMATION.
        // That is the same key fromXml looks up, so the matching binder reads it back.
        if (value.displayPriceInformation != null) {
            config.getTypeAdapter(DisplayPriceInformation::class.java)
                .toXml(writer, config, value.displayPriceInformation, "DISPLAY_PRICE_INFORMATION")
        }

        if (value.autoContinuationType != null) {
            writer.beginElement("AUTO_CONTINUATION_TYPE")
            if (value.autoContinuationType != null) writer.textContent(value.autoContinuationType)

            writer.endElement()
        }

        // Closes the element opened at the start, whichever tag name it used.
        writer.endElement()
    }
}
