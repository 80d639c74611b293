/*
 * Converts between XML and DigikeyInfoResultContent using TikXml; the element has six text-only
 * children and no nested objects. fromXml rejects or skips the element's attributes, then loops
 * over its children and looks each tag name up in childElementBinders. The matching binder skips
 * the child's attributes and stores its text in the shared ValueHolder. Once nothing is left to
 * read, the holder's six values build the result. toXml writes each non-null value back as its own
 * child, so a lenient round trip keeps the values but drops unknown tags, attributes and loose
 * text.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

// TikXml finds this adapter by the name "<class>$$TypeAdapter".
open class `DigikeyInfoResultContent$$TypeAdapter` : TypeAdapter<DigikeyInfoResultContent> {
    /**
     * Collects values during one fromXml call. A field whose tag never appears stays null, and a
     * tag that appears twice keeps its last text.
     */
    class ValueHolder {
        var bleSerial: String? = null
        var bleSerial1: String? = null
        var bleSerial2: String? = null
        var bleSerial3: String? = null
        var bleSerial4: String? = null
        var bleSerial5: String? = null
    }

    /**
     * Maps exact tag names to binders; it is filled in init and only read while parsing.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> =
        HashMap()

    init {
        // Registration order here does not affect parsing, because children are found by name, so
        // the input may list the serial tags in any order.
        childElementBinders["BLE_SERIAL_NUMBER2"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // Property elements have no mapped attributes. Strict mode throws on any attribute
                // not starting with "xmlns". Every attribute is skipped before the text is read.
                while (reader.hasAttribute()) {
                    val localName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !localName.startsWith("xmlns")) {
                        throw IOException(
                            "Unread attribute '" + localName + "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }
                // The caller's endElement closes the child after this read.
                value.bleSerial2 = reader.nextTextContent()
            }
        }
        // Same steps as the binder above; only the target field, bleSerial3, differs.
        childElementBinders["BLE_SERIAL_NUMBER3"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val localName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !localName.startsWith("xmlns")) {
                        throw IOException(
                            "Unread attribute '" + localName + "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }
                value.bleSerial3 = reader.nextTextContent()
            }
        }
        // Fills bleSerial1. Its tag differs from the unnumbered BLE_SERIAL_NUMBER only by the
        // trailing digit.
        childElementBinders["BLE_SERIAL_NUMBER1"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val localName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !localName.startsWith("xmlns")) {
                        throw IOException(
                            "Unread attribute '" + localName + "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }
                value.bleSerial1 = reader.nextTextContent()
            }
        }
        // Fills bleSerial4 the same way.
        childElementBinders["BLE_SERIAL_NUMBER4"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val localName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !localName.startsWith("xmlns")) {
                        throw IOException(
                            "Unread attribute '" + localName + "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }
                value.bleSerial4 = reader.nextTextContent()
            }
        }
        childElementBinders["BLE_SERIAL_NUMBER5"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val localName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !localName.startsWith("xmlns")) {
                        throw IOException(
                            "Unread attribute '" + localName + "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }
                value.bleSerial5 = reader.nextTextContent()
            }
        }
        // Matched only by the exact name BLE_SERIAL_NUMBER. HashMap lookup uses equality, so
        // BLE_SERIAL_NUMBER1 through 5 never reach this binder even though they share its prefix.
        childElementBinders["BLE_SERIAL_NUMBER"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val localName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !localName.startsWith("xmlns")) {
                        throw IOException(
                            "Unread attribute '" + localName + "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }
                value.bleSerial = reader.nextTextContent()
            }
        }
    }

    /**
     * Expects the reader just past the opening tag, as when DigikeyInfo's RESULT_CONTENT binder
     * calls it. It reads until neither a child element nor text follows, and leaves the closing
     * tag to that caller.
     */
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): DigikeyInfoResultContent {
        var nextTag: String
        val value = ValueHolder()
        // Attributes of the content element itself map to nothing; namespace declarations pass
        // even in strict mode.
        while (reader.hasAttribute()) {
            nextTag = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() && !nextTag.startsWith("xmlns")) {
                throw IOException(
                    "Could not map the xml attribute with the name '" + nextTag + "' at path " + reader.getPath() +
                            " to java class. Have you annotated such a field in your java class to map this xml attribute? " +
                            "Otherwise you can turn this error message off with " +
                            "TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            }
            reader.skipAttributeValue()
        }
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                nextTag = reader.nextElementName()
                // For example, <BLE_SERIAL_NUMBER3> resolves to the bleSerial3 binder. A tag with
                // no entry, such as <OTHER>, throws in strict mode or is skipped together with its
                // subtree.
                val childBinder = childElementBinders[nextTag]
                if (childBinder != null) {
                    childBinder.fromXml(reader, config, value)
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException(
                            "Could not map the xml element with the tag name <" + nextTag + "> " +
                                    "at path '" + reader.getPath() + "' to java class. Have you annotated " +
                                    "such a field in your java class to map this xml attribute? " +
                                    "Otherwise you can turn this error message off with TikXml." +
                                    "Builder().exceptionOnUnreadXml(false).build()."
                        )
                    }
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                // Text lying directly inside the content element, between its children, has no
                // field to receive it.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException(
                        "Could not map the xml element's text content at path '" + reader.getPath() +
                                " to java class. Have you annotated such a field in your java class to map " +
                                "the xml element's text content? Otherwise you can turn this error message off with " +
                                "TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                }
                reader.skipTextContent()
            } else {
                // Nothing is left at this level, so the loop ends before the closing tag.
                break
            }
        }
        // Named arguments keep each holder field matched to its own property, even though the
        // holder and the constructor list them in different orders. An empty element yields all
        // six as null.
        return DigikeyInfoResultContent(
            bleSerial = value.bleSerial,
            bleSerial1 = value.bleSerial1,
            bleSerial2 = value.bleSerial2,
            bleSerial3 = value.bleSerial3,
            bleSerial4 = value.bleSerial4,
            bleSerial5 = value.bleSerial5
        )
    }

    /**
     * Writes nothing for a null value. Otherwise it opens overridingXmlElementTagName, or
     * "digikeyInfoResultContent" if that is null; DigikeyInfo's adapter passes "RESULT_CONTENT".
     */
    @Throws(IOException::class)
    override fun toXml(
        writer: XmlWriter,
        config: TikXmlConfig,
        value: DigikeyInfoResultContent?,
        overridingXmlElementTagName: String?
    ) {
        if (value == null) {
            return
        }
        if (overridingXmlElementTagName == null) {
            writer.beginElement("digikeyInfoResultContent")
        } else {
            writer.beginElement(overridingXmlElementTagName)
        }
        // Children are written in the order 2, 3, 1, 4, 5, then the unnumbered one. Any null field
        // is left out rather than written empty.
        if (value.bleSerial2 != null) {
            writer.beginElement("BLE_SERIAL_NUMBER2")
            if (value.bleSerial2 != null) {
                writer.textContent(value.bleSerial2!!)
            }
            writer.endElement()
        }
        if (value.bleSerial3 != null) {
            writer.beginElement("BLE_SERIAL_NUMBER3")
            if (value.bleSerial3 != null) {
                writer.textContent(value.bleSerial3!!)
            }
            writer.endElement()
        }
        if (value.bleSerial1 != null) {
            writer.beginElement("BLE_SERIAL_NUMBER1")
            if (value.bleSerial1 != null) {
                writer.textContent(value.bleSerial1!!)
            }
            writer.endElement()
        }
        if (value.bleSerial4 != null) {
            writer.beginElement("BLE_SERIAL_NUMBER4")
            if (value.bleSerial4 != null) {
                writer.textContent(value.bleSerial4!!)
            }
            writer.endElement()
        }
        if (value.bleSerial5 != null) {
            writer.beginElement("BLE_SERIAL_NUMBER5")
            if (value.bleSerial5 != null) {
                writer.textContent(value.bleSerial5!!)
            }
            writer.endElement()
        }
        if (value.bleSerial != null) {
            writer.beginElement("BLE_SERIAL_NUMBER")
            if (value.bleSerial != null) {
                writer.textContent(value.bleSerial!!)
            }
            writer.endElement()
        }
        // Matches the beginElement above, closing the content element so the caller can go on to
        // its siblings.
        writer.endElement()
    }
}
