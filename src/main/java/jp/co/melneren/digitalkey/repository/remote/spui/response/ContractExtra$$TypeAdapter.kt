/*
 * Converts a ContractExtra to and from XML with TikXml. When reading, it skips or rejects the
 * element's attributes, then sends each child tag to a binder found by tag name in
 * childElementBinders. The binders fill a mutable ValueHolder, and build copies that into an
 * immutable ContractExtra. Writing goes the other way: each non-null field becomes one child
 * element. The companion constants supply the tag names for both reading and writing, so changing
 * one changes both directions.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

// TikXml looks this adapter up by the name "<class>$$TypeAdapter".
class `ContractExtra$$TypeAdapter`() : TypeAdapter<ContractExtra> {
    /**
     * Maps a child tag name to the code that parses it. It is filled once in init and only read
     * afterwards, so one adapter instance can parse many documents.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()
    init {
        childElementBinders[CALL_RESULT] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, valueHolder: ValueHolder) {
                // Skipping all attributes of this element.
                while(reader.hasAttribute()) {
                    val attributeName: String = reader.nextAttributeName()
                    // Attributes starting with "xmlns" are skipped even in strict mode, so
                    // namespace declarations never cause a failure.
                    if(config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path "
                                + reader.path)
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                // Runs after the attribute loop because the reader must be past the attributes
                // before it can read text. A repeated CALL_RESULT tag overwrites the earlier
                // value.
                valueHolder.callResult = reader?.nextTextContent()
            }
        }
        childElementBinders[BASIC_SERVICE_INFORMATION] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, valueHolder: ValueHolder) {
                // The nested adapter reads this element's attributes and children. The caller's
                // loop then calls endElement, so this binder must not close the element itself.
                valueHolder.basicServiceInformation = config.getTypeAdapter(BasicServiceInformation::class.java).fromXml(reader, config)
            }
        }
        childElementBinders[CALL_RESULT_CODE] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, valueHolder: ValueHolder) {
                // Skipping all attributes of this element.
                while(reader.hasAttribute()) {
                    val attributeName: String = reader.nextAttributeName()
                    if(config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path "
                                + reader.path)
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                valueHolder.callResultCode = reader?.nextTextContent()
            }
        }
        childElementBinders[OPTION_SERVICE_INFORMATION_LIST] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, valueHolder: ValueHolder) {
                valueHolder.optionServiceInformationList = config.getTypeAdapter(OptionServiceInformationList::class.java).fromXml(reader, config)
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): ContractExtra{
        // Starts with every field null. Any child tag that never appears stays null in the result.
        var valueHolder: ValueHolder = ValueHolder()

        // Skipping all attributes of this element.
        while(reader.hasAttribute()) {
            val attributeName: String = reader.nextAttributeName()
            if(config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '"
                        + attributeName + "' at path " + reader.path
                        + " to java class. Have you annotated such a field in your java class to map "
                        + "this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue()
            }
        }

        // Children and stray text can alternate, as in <a/>text<b/>. The loop keeps reading until
        // neither a child nor text remains, then builds the result.
        while(true) {
            // Read each child element separately
            while(reader.hasElement()) {
                reader.beginElement() // <childElement>

                val childElement = reader.nextElementName()
                val childElementBinder = childElementBinders[childElement]
                if(childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, valueHolder)
                    // Only mapped children are closed here. For unknown children,
                    // skipRemainingElement consumes the whole element, end tag included.
                    reader.endElement() // </childElement>
                } else {
                    // Could not map the current <childElementName> to the java class.
                    if(config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <"
                                + childElement + "> at path '" + reader.path
                                + "' to java class. Have you annotated such a field in your java class to map "
                                + "this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        reader.skipRemainingElement()
                    }
                }
            }
            if(reader.hasTextContent()) {
                // Text placed directly inside this element has no field. In strict mode it is an
                // error; otherwise it is thrown away.
                if(config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '"
                            + reader.path
                            + " to java class. Have you annotated such a field in your java class to map "
                            + "the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                }
            } else {
                return build(valueHolder)
            }
        }
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, contractExtra: ContractExtra?, overridingXmlElementTagName: String?) {
        // A null contractExtra writes nothing at all, not even an empty element.
        contractExtra?.let {
            // A parent adapter passes its own tag name through overridingXmlElementTagName.
            // Without one, "contractExtra" is used.
            if(overridingXmlElementTagName == null) {
                writer.beginElement("contractExtra")
            } else {
                writer.beginElement(overridingXmlElementTagName)
            }
            // Null fields are left out instead of being written empty, so reading the XML back
            // gives null again rather than "".
            if(contractExtra.callResult != null) {
                writer.beginElement(CALL_RESULT)
                if(contractExtra.callResult != null) {
                    writer.textContent(contractExtra.callResult)
                }
                writer.endElement()
            }
            if(contractExtra.basicServiceInformation != null) {
                val basicServiceInformationAdapter = config.getTypeAdapter(BasicServiceInformation::class.java)
                // The tag constant is passed as the override name so the nested element is written
                // with the same tag the reader looks up. Example: BasicServiceInformation is
                // written as <BASIC_SERVICE_INFORMATION>.
                basicServiceInformationAdapter.toXml(writer, config, contractExtra.basicServiceInformation, BASIC_SERVICE_INFORMATION)
            }
            // The write order here is CALL_RESULT, BASIC_SERVICE_INFORMATION, CALL_RESULT_CODE,
            // OPTION_SERVICE_INFORMATION_LIST. The reader accepts children in any order.
            if(contractExtra.callResultCode != null) {
                writer.beginElement(CALL_RESULT_CODE)
                if(contractExtra.callResultCode != null) {
                    writer.textContent(contractExtra.callResultCode)
                }
                writer.endElement()
            }
            if(contractExtra.optionServiceInformationList != null) {
                val optionServiceInformationListAdapter = config.getTypeAdapter(OptionServiceInformationList::class.java)
                optionServiceInformationListAdapter.toXml(writer, config, contractExtra.optionServiceInformationList, OPTION_SERVICE_INFORMATION_LIST)
            }
            // Closes the element opened at the top, whichever tag name was chosen.
            writer.endElement()
        }
    }

    /**
     * Copies the fields by name, so the order of the ContractExtra constructor parameters does not
     * matter here.
     */
    private fun build(builder: ValueHolder): ContractExtra {
        return ContractExtra(
            callResult = builder.callResult,
            basicServiceInformation = builder.basicServiceInformation,
            callResultCode = builder.callResultCode,
            optionServiceInformationList = builder.optionServiceInformationList
        )
    }

    /**
     * A mutable holder that binders can fill one at a time while parsing. It is never returned to
     * callers.
     */
    class ValueHolder() {
        var callResult: String? = null
        var basicServiceInformation: BasicServiceInformation? = null
        var callResultCode: String? = null
        var optionServiceInformationList: OptionServiceInformationList? = null
    }

    /**
     * These strings must match the names in ContractExtra's annotations, because they are the keys
     * for reading and the tags for writing.
     */
    companion object {
        private const val CALL_RESULT = "CALL_RESULT"
        private const val BASIC_SERVICE_INFORMATION = "BASIC_SERVICE_INFORMATION"
        private const val CALL_RESULT_CODE = "CALL_RESULT_CODE"
        private const val OPTION_SERVICE_INFORMATION_LIST = "OPTION_SERVICE_INFORMATION_LIST"
    }
}
