/*
 * Converts UsagePriceInformation to and from XML through TikXml's streaming XmlReader and
 * XmlWriter. The init block fills a map from child tag names to binders, built once per adapter.
 * fromXml then sends each child element to its binder, and the binder stores the element's text in
 * a mutable ValueHolder. When no element or text is left, the holder's fields become the data
 * class's constructor arguments. toXml works the other way: it writes a wrapping element and one
 * child element for each non-null field. When exceptionOnUnreadXml is on, unknown attributes
 * (other than xmlns-prefixed ones), unknown elements and stray text raise IOException; when it is
 * off, they are skipped.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

public class `UsagePriceInformation$$TypeAdapter` : TypeAdapter<UsagePriceInformation?> {

    /**
     * Looked up by exact, case-sensitive tag name. The keys must match the tag strings that toXml
     * writes, so a value that is written reads back into the same property.
     */
    private val childElementBinders = HashMap<String, ChildElementBinder<ValueHolder>>()

    /**
     * Mutable staging area. The data class's properties are read-only and must all be supplied to
     * its constructor at once, so values collect here first. A tag missing from the input leaves
     * its field null, and a repeated tag overwrites the earlier value.
     */
    class ValueHolder {
        var priceid: String? = null
        var priceintax: String? = null
        var pricenotax: String? = null
        var pricetaxonly: String? = null
        var actualpriceintax: String? = null
        var actualpricenotax: String? = null
        var actualpricetaxonly: String? = null
    }

    // region init
    init {
        // The reader must be past the element's attributes before its text can be read, so the
        // binder consumes them first and then takes the text. The other six binders repeat this
        // pattern and differ only in the field they set.
        childElementBinders["PRICE_NO_TAX"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    // Attributes starting with xmlns are namespace declarations and are allowed
                    // even in strict mode. Any other attribute on a price child aborts the parse
                    // in strict mode and is silently dropped otherwise.
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException(
                            "Unread attribute '" +
                                attributeName +
                                "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }
                // Stored as raw text with no numeric parsing. For example,
                // <PRICE_NO_TAX>1000</PRICE_NO_TAX> sets pricenotax to the string "1000".
                value.pricenotax = reader.nextTextContent()
            }
        }

        // Same attribute-skip-then-text steps as above; only the target field changes.
        childElementBinders["ACTUAL_PRICE_TAX_ONLY"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException(
                            "Unread attribute '" +
                                attributeName +
                                "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }
                value.actualpricetaxonly = reader.nextTextContent()
            }
        }

        childElementBinders["PRICE_TAX_ONLY"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException(
                            "Unread attribute '" +
                                attributeName +
                                "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }
                value.pricetaxonly = reader.nextTextContent()
            }
        }

        childElementBinders["ACTUAL_PRICE_IN_TAX"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException(
                            "Unread attribute '" +
                                attributeName +
                                "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }
                value.actualpriceintax = reader.nextTextContent()
            }
        }

        childElementBinders["ACTUAL_PRICE_NO_TAX"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException(
                            "Unread attribute '" +
                                attributeName +
                                "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }
                value.actualpricenotax = reader.nextTextContent()
            }
        }

        childElementBinders["PRICE_ID"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException(
                            "Unread attribute '" +
                                attributeName +
                                "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }
                value.priceid = reader.nextTextContent()
            }
        }

        childElementBinders["PRICE_IN_TAX"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException(
                            "Unread attribute '" +
                                attributeName +
                                "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }
                value.priceintax = reader.nextTextContent()
            }
        }
    }
    // endregion

    // region fromXml
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): UsagePriceInformation? {
        // A new holder is made for each call, so the only state shared between parses is the
        // binder map, which is only read after init.
        val returnValue = ValueHolder()

        // No field maps to an attribute on the wrapping element itself, so each such attribute is
        // either rejected or skipped.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException(
                    "Could not map the xml attribute with the name '" +
                        attributeName + "' at path " +
                        reader.getPath() + " to java class. " +
                        "Have you annotated such a field in your java class to map this xml " +
                        "attribute? Otherwise you can turn this error message off with " +
                        "TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            }
            reader.skipAttributeValue()
        }

        // Runs until the reader reports neither a child element nor text, which means the
        // enclosing element's content is used up. This method never calls endElement for the
        // enclosing element itself.
        while (true) {
            if (reader.hasElement()) {
                // beginElement and nextElementName must run before the binder, because the binder
                // expects the reader to be positioned at the child's attributes. endElement
                // afterwards closes the child, so the next pass sees the following sibling.
                reader.beginElement()
                val elementName = reader.nextElementName()
                val binder = childElementBinders.get(elementName)
                if (binder != null) {
                    binder.fromXml(reader, config, returnValue)
                    reader.endElement()
                    continue
                } else {
                    // In lenient mode an unmapped child such as <EXTRA><A/></EXTRA> is thrown away
                    // with all its nested content, and parsing resumes at the next sibling.
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException(
                            "Could not map the xml element with the tag name <" +
                                elementName + "> at path '" +
                                reader.getPath() + "' to java class. " +
                                "Have you annotated such a field in your java class to map this xml " +
                                "attribute? Otherwise you can turn this error message off with " +
                                "TikXml.Builder().exceptionOnUnreadXml(false).build()."
                        )
                    }
                    reader.skipRemainingElement()
                    continue
                }
            } else if (reader.hasTextContent()) {
                // Text placed directly inside the wrapping element, outside any mapped child, has
                // no field to go into.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException(
                        "Could not map the xml element's text content at path '" +
                            reader.getPath() + " to java class. Have you annotated such a field in " +
                            "your java class to map the xml element's text content? Otherwise " +
                            "you can turn this error message off with " +
                            "TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                }
                reader.skipTextContent()
                continue
            } else {
                // Neither an element nor text is next, so the wrapping element has no more
                // content.
                break
            }
        }

        // Each field is passed through unchanged. An input with only <PRICE_ID>7</PRICE_ID>
        // therefore gives priceid "7" and the other six properties null, not an error.
        return UsagePriceInformation(
            priceid = returnValue.priceid,
            priceintax = returnValue.priceintax,
            pricenotax = returnValue.pricenotax,
            pricetaxonly = returnValue.pricetaxonly,
            actualpriceintax = returnValue.actualpriceintax,
            actualpricenotax = returnValue.actualpricenotax,
            actualpricetaxonly = returnValue.actualpricetaxonly
        )
    }
    // endregion

    // region toXml
    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: UsagePriceInformation?, overridingXmlElementTagName: String?) {

        // A null value writes nothing at all, not even an empty wrapping element.
        if (value != null) {
            // The tag defaults to usagePriceInformation unless the caller supplies another name
            // for this object's element.
            if (overridingXmlElementTagName == null) {
                writer.beginElement("usagePriceInformation")
            } else {
                writer.beginElement(overridingXmlElementTagName)
            }

            // Null fields are left out instead of written as empty elements, so they read back as
            // null. Children are written in a fixed order that differs from the data class's
            // property order. Reading does not depend on that order, because fromXml looks each
            // binder up by tag name.
            if (value.pricenotax != null) {
                writer.beginElement("PRICE_NO_TAX")
                if (value.pricenotax != null) {
                    writer.textContent(value.pricenotax)
                }
                writer.endElement()
            }

            if (value.actualpricetaxonly != null) {
                writer.beginElement("ACTUAL_PRICE_TAX_ONLY")
                if (value.actualpricetaxonly != null) {
                    writer.textContent(value.actualpricetaxonly)
                }
                writer.endElement()
            }

            if (value.pricetaxonly != null) {
                writer.beginElement("PRICE_TAX_ONLY")
                if (value.pricetaxonly != null) {
                    writer.textContent(value.pricetaxonly)
                }
                writer.endElement()
            }

            if (value.actualpriceintax != null) {
                writer.beginElement("ACTUAL_PRICE_IN_TAX")
                if (value.actualpriceintax != null) {
                    writer.textContent(value.actualpriceintax)
                }
                writer.endElement()
            }

            if (value.actualpricenotax != null) {
                writer.beginElement("ACTUAL_PRICE_NO_TAX")
                if (value.actualpricenotax != null) {
                    writer.textContent(value.actualpricenotax)
                }
                writer.endElement()
            }

            if (value.priceid != null) {
                writer.beginElement("PRICE_ID")
                if (value.priceid != null) {
                    writer.textContent(value.priceid)
                }
                writer.endElement()
            }

            if (value.priceintax != null) {
                writer.beginElement("PRICE_IN_TAX")
                if (value.priceintax != null) {
                    writer.textContent(value.priceintax)
                }
                writer.endElement()
            }

            // Closes the wrapping element opened above. Each begin must be matched by exactly one
            // end, or the writer's nesting gets out of step.
            writer.endElement()
        }
    }
    // endregion
}
