/*
 * Converts between XML and DigikeyInfo using TikXml's reader and writer. fromXml first skips or
 * rejects the element's attributes. It then walks the child elements, handing each one by tag name
 * to a binder in childElementBinders, and every binder fills the same ValueHolder. When no child
 * or text remains, the holder's three values go to the constructor. toXml works the other way: it
 * writes only the non-null fields, and it hands RESULT_CONTENT to whatever adapter config returns
 * for DigikeyInfoResultContent, so nested content in both directions depends on that adapter.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

// TikXml finds this adapter by the name "<class>$$TypeAdapter".
open class `DigikeyInfo$$TypeAdapter` : TypeAdapter<DigikeyInfo> {
    /**
     * Scratch space for a single fromXml call. Binders write into it as children arrive, in any
     * order. A field whose element never appears stays null, and a repeated element overwrites the
     * earlier value.
     */
    class ValueHolder {
        var callResult: String? = null
        var callResultCode: String? = null
        var digikeyInfoResultContent: DigikeyInfoResultContent? = null
    }

    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> =
        HashMap()

    init {
        // The reader is just inside <RESULT_CONTENT> here, and the nested adapter consumes that
        // element's attributes and children. The outer loop's endElement then closes it.
        childElementBinders["RESULT_CONTENT"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.digikeyInfoResultContent =
                    config.getTypeAdapter(DigikeyInfoResultContent::class.java)
                        .fromXml(reader, config)
            }
        }
        childElementBinders["CALL_RESULT"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // No attribute of a property element is mapped. In strict mode, any attribute
                // whose name does not start with "xmlns" throws. Every attribute is skipped before
                // the text is read.
                while (reader.hasAttribute()) {
                    val localName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !localName.startsWith("xmlns")) {
                        throw IOException(
                            "Unread attribute '" + localName + "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }
                value.callResult = reader.nextTextContent()
            }
        }
        // Same steps as CALL_RESULT; only the target field, callResultCode, differs.
        childElementBinders["CALL_RESULT_CODE"] = object : ChildElementBinder<ValueHolder> {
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
                value.callResultCode = reader.nextTextContent()
            }
        }
    }

    /**
     * Expects the reader just past the opening tag, as the RESULT_CONTENT binder pattern shows. It
     * reads until neither a child element nor text follows, and leaves the closing tag to its
     * caller.
     */
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): DigikeyInfo {
        var nextTag: String
        val value = ValueHolder()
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
                // Lookup is by exact tag name. For example, <CALL_RESULT_CODE> goes to its binder,
                // while an unlisted tag such as <OTHER> throws in strict mode or, in lenient mode,
                // is skipped along with its whole subtree.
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
                // Text lying directly inside this element, between its children, has no field to
                // receive it.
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
                break
            }
        }
        // Any child absent from the XML reaches this point as null, so an element with no children
        // yields a DigikeyInfo whose three values are all null.
        return DigikeyInfo(
            digikeyInfoResultContent = value.digikeyInfoResultContent,
            callResult = value.callResult,
            callResultCode = value.callResultCode
        )
    }

    /**
     * A null value writes nothing at all, not even an empty element. Otherwise the element is
     * opened with overridingXmlElementTagName, or "digikeyInfo" if that is null. Children follow
     * in the order RESULT_CONTENT, CALL_RESULT, CALL_RESULT_CODE, and each null one is omitted.
     */
    @Throws(IOException::class)
    override fun toXml(
        writer: XmlWriter,
        config: TikXmlConfig,
        value: DigikeyInfo?,
        overridingXmlElementTagName: String?
    ) {
        if (value == null) {
            return
        }
        if (overridingXmlElementTagName == null) {
            writer.beginElement("digikeyInfo")
        } else {
            writer.beginElement(overridingXmlElementTagName)
        }
        if (value.digikeyInfoResultContent != null) {
            // Passes "RESULT_CONTENT" as the override, so the nested adapter writes the same tag
            // that fromXml looks up, not its own default name.
            config.getTypeAdapter(DigikeyInfoResultContent::class.java).toXml(
                writer,
                config,
                value.digikeyInfoResultContent,
                "RESULT_CONTENT"
            )
        }
        if (value.callResult != null) {
            writer.beginElement("CALL_RESULT")
            if (value.callResult != null) {
                writer.textContent(value.callResult!!)
            }
            writer.endElement()
        }
        if (value.callResultCode != null) {
            writer.beginElement("CALL_RESULT_CODE")
            if (value.callResultCode != null) {
                writer.textContent(value.callResultCode!!)
            }
            writer.endElement()
        }
        writer.endElement()
    }
}
