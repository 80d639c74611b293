/*
 * Converts the service-flag XML element to and from a ServiceInfo for TikXml. When reading,
 * fromXml checks the element's own attributes and then walks its children. It hands each child, by
 * tag name, to one binder in childElementBinders, which stores that child's text in the matching
 * ValueHolder field. The filled holder is then turned into a read-only ServiceInfo. Writing goes
 * the other way and emits one child element per non-null property. Throughout,
 * exceptionOnUnreadXml decides whether unexpected attributes, elements or text raise an
 * IOException or are skipped.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

// TikXml finds this adapter by the name "<class>$$TypeAdapter"
class `ServiceInfo$$TypeAdapter` : TypeAdapter<ServiceInfo> {

    /**
     * Maps each child tag name to the binder that reads it. The map is filled once in init and
     * only read afterwards, so the binders keep no state between calls and all per-parse data
     * lives in the ValueHolder passed in. Tag names match exactly, so a child named "espo_use" in
     * lower case finds no binder.
     */
    private val childElementBinders = HashMap<String, ChildElementBinder<ValueHolder>>()

    init {
        // Every binder has the same shape: it first consumes the child's attributes, then takes
        // the child's text as the field value. If a child element appears twice, the second value
        // overwrites the first, so the last occurrence wins.
        childElementBinders["HEALTH_CHECK_REPORT_FLAG"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader,
                typeConverter: TikXmlConfig,
                value: ValueHolder
            ) {

                // The attributes must be consumed before the text content can be read. None of
                // them is mapped, so each is either rejected or skipped.
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    // Names starting with "xmlns" are namespace declarations and are skipped even
                    // in strict mode. Any other attribute, such as unit="x", throws when
                    // exceptionOnUnreadXml is on.
                    if (typeConverter.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }

                // The text is stored as it stands; nothing here parses it into a boolean or a
                // number.
                value.healthCheckReportFlag = reader.nextTextContent()
            }
        }
        childElementBinders["ECONNECT_FLAG"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader,
                typeConverter: TikXmlConfig,
                value: ValueHolder
            ) {

                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (typeConverter.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }

                value.econnectFlag = reader.nextTextContent()
            }
        }
        childElementBinders["CUSTOMIZE_FLAG"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader,
                typeConverter: TikXmlConfig,
                value: ValueHolder
            ) {

                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (typeConverter.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }

                value.customizeFlag = reader.nextTextContent()
            }
        }
        childElementBinders["G_SECURITY_FLAG"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader,
                typeConverter: TikXmlConfig,
                value: ValueHolder
            ) {

                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (typeConverter.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }

                value.gSecurityFlag = reader.nextTextContent()
            }
        }
        childElementBinders["ESPO_USE"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader,
                typeConverter: TikXmlConfig,
                value: ValueHolder
            ) {

                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (typeConverter.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }

                value.espoUse = reader.nextTextContent()
            }
        }
        childElementBinders["MYCARFINDER_USE_FLAG"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader,
                typeConverter: TikXmlConfig,
                value: ValueHolder
            ) {

                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (typeConverter.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }

                value.mycarfinderUseFlag = reader.nextTextContent()
            }
        }
        childElementBinders["OPS_NAVI_FLAG"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader,
                typeConverter: TikXmlConfig,
                value: ValueHolder
            ) {

                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (typeConverter.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }

                value.opsNaviFlag = reader.nextTextContent()
            }
        }
    }

    /**
     * Expects the reader to be already inside the outer element, with that element's attributes
     * still unread. This method never begins or ends the outer element itself. A new ValueHolder
     * for each call keeps separate parses independent.
     */
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig): ServiceInfo {
        val valueHolder = ValueHolder()
        // The outer element's own attributes carry no data. Strict mode rejects any attribute not
        // starting with "xmlns"; otherwise all of them are skipped.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            if (typeConverter.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException(
                    "Could not map the xml attribute with the name '$attributeName' at path " + reader.getPath()
                            + " to java class."
                            + " Have you annotated such a field in your java class to map this xml attribute?"
                            + " Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            } else {
                reader.skipAttributeValue()
            }
        }
        // Runs until neither a child element nor text remains, which marks the end of the outer
        // element's content.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                // Example with exceptionOnUnreadXml off: for
                // <ESPO_USE>1</ESPO_USE><EXTRA>x</EXTRA>, ESPO_USE finds a binder and sets espoUse
                // to "1", while EXTRA finds none and is skipped whole. With the setting on, EXTRA
                // throws an IOException and nothing is returned.
                val binder = childElementBinders[elementName]
                if (binder != null) {
                    binder.fromXml(reader, typeConverter, valueHolder)
                    // The binder reads only attributes and text, so closing the child here keeps
                    // the reader lined up for the next sibling.
                    reader.endElement()
                } else {
                    if (typeConverter.exceptionOnUnreadXml()) {
                        throw IOException(
                            "Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath()
                                    + "' to java class. Have you annotated such a field in your java class to map this xml attribute?"
                                    + " Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                        )
                    } else {
                        // Consumes the unknown child together with all its content; endElement is
                        // not called on this branch.
                        reader.skipRemainingElement()
                    }
                }
            } else if (reader.hasTextContent()) {
                // Loose text directly inside the outer element has no field to go to.
                if (typeConverter.exceptionOnUnreadXml()) {
                    throw IOException(
                        "Could not map the xml element's text content at path '" + reader.getPath()
                                + " to java class."
                                + " Have you annotated such a field in your java class to map the xml element's text content?"
                                + " Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                } else {
                    reader.skipTextContent()
                }
            } else {
                break
            }
        }
        // The arguments are positional and all String?, so their order must follow the ServiceInfo
        // constructor; a swap would still compile and would silently mix up the flags. Any child
        // that never appeared stays null.
        return ServiceInfo(
            valueHolder.opsNaviFlag,
            valueHolder.gSecurityFlag,
            valueHolder.healthCheckReportFlag,
            valueHolder.customizeFlag,
            valueHolder.espoUse,
            valueHolder.econnectFlag,
            valueHolder.mycarfinderUseFlag
        )
    }

    @Throws(IOException::class)
    override fun toXml(
        writer: XmlWriter,
        typeConverter: TikXmlConfig,
        value: ServiceInfo?,
        overridingXmlElementTagName: String?
    ) {
        // A null value writes nothing at all, not even an empty element.
        if (value == null) return
        // The caller may supply a different tag for the outer element; without one, "serviceInfo"
        // is used.
        if (overridingXmlElementTagName == null) {
            writer.beginElement("serviceInfo")
        } else {
            writer.beginElement(overridingXmlElementTagName)
        }
        // Null properties are left out rather than written as empty elements, so reading the
        // output back yields null for them again. Children are written in a fixed order, from
        // HEALTH_CHECK_REPORT_FLAG to OPS_NAVI_FLAG, which differs from the constructor order.
        // That is harmless, since fromXml accepts children in any order.
        if (value.healthCheckReportFlag != null) {
            writer.beginElement("HEALTH_CHECK_REPORT_FLAG")

            if (value.healthCheckReportFlag != null) {
                writer.textContent(value.healthCheckReportFlag)
            }
            writer.endElement()
        }
        if (value.econnectFlag != null) {
            writer.beginElement("ECONNECT_FLAG")

            if (value.econnectFlag != null) {
                writer.textContent(value.econnectFlag)
            }
            writer.endElement()
        }
        if (value.customizeFlag != null) {
            writer.beginElement("CUSTOMIZE_FLAG")

            if (value.customizeFlag != null) {
                writer.textContent(value.customizeFlag)
            }
            writer.endElement()
        }
        if (value.gSecurityFlag != null) {
            writer.beginElement("G_SECURITY_FLAG")

            if (value.gSecurityFlag != null) {
                writer.textContent(value.gSecurityFlag)
            }
            writer.endElement()
        }
        if (value.espoUse != null) {
            writer.beginElement("ESPO_USE")

            if (value.espoUse != null) {
                writer.textContent(value.espoUse)
            }
            writer.endElement()
        }
        if (value.mycarfinderUseFlag != null) {
            writer.beginElement("MYCARFINDER_USE_FLAG")

            if (value.mycarfinderUseFlag != null) {
                writer.textContent(value.mycarfinderUseFlag)
            }
            writer.endElement()
        }
        if (value.opsNaviFlag != null) {
            writer.beginElement("OPS_NAVI_FLAG")

            if (value.opsNaviFlag != null) {
                writer.textContent(value.opsNaviFlag)
            }
            writer.endElement()
        }
        // Closes the outer element opened above, whether it used the default tag or the overriding
        // one.
        writer.endElement()
    }

    /**
     * Mutable scratch state for a single fromXml call, needed because ServiceInfo's properties are
     * read-only. Every field starts null and is assigned by its binder each time the matching
     * child is read.
     */
    class ValueHolder {
        internal var opsNaviFlag: String? = null
        internal var gSecurityFlag: String? = null
        internal var healthCheckReportFlag: String? = null
        internal var customizeFlag: String? = null
        internal var espoUse: String? = null
        internal var econnectFlag: String? = null
        internal var mycarfinderUseFlag: String? = null
    }
}
