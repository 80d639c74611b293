/*
 * Converts the SPML XML of a member-info response to and from ResponseGetMemberInfo using TikXml's
 * reader and writer. The constructor fills a table that maps each child tag name to a binder.
 * fromXml skips the root's attributes, then walks its children, looking each tag up in that table
 * so the binder stores the parsed child in a per-call ValueHolder, and finally builds the
 * immutable response from the holder. toXml goes the other way, handing each non-null child to the
 * type adapter that config returns for its class.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

class `ResponseGetMemberInfo$$TypeAdapter`() : TypeAdapter<ResponseGetMemberInfo> {
    /**
     * Maps a child tag name to the code that reads that child into the holder. It is filled once
     * in init and only read afterwards, so per-parse state lives only in the ValueHolder each
     * fromXml call creates. Tag names must match exactly; a tag that differs only in case finds no
     * binder.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = mutableMapOf()

    init {
        // Each nested-object binder hands the reader, positioned inside the child element, to the
        // adapter config returns for the target class; that adapter consumes the child's content,
        // and fromXml closes the element afterwards.
        childElementBinders.put("VEHICLE_INFO", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader, config: TikXmlConfig, value: ValueHolder
            ) {
                value.vehicleInfo = config.getTypeAdapter<VehicleInfo>(VehicleInfo::class.java).fromXml(reader, config)
            }

        })
        childElementBinders.put("MEMBER_INFO", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader, config: TikXmlConfig, value: ValueHolder
            ) {
                value.memberInfo = config.getTypeAdapter<MemberInfo>(MemberInfo::class.java).fromXml(reader, config)
            }

        })
        childElementBinders.put("APPLICABLEPLAN_INFO", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader, config: TikXmlConfig, value: ValueHolder
            ) {
                value.applicableplanInfo = config.getTypeAdapter<ApplicableplanInfo>(ApplicableplanInfo::class.java).fromXml(reader, config)
            }

        })
        childElementBinders.put("CARD_INFO", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader, config: TikXmlConfig, value: ValueHolder
            ) {
                value.cardInfo = config.getTypeAdapter<CardInfo>(CardInfo::class.java).fromXml(reader, config)
            }

        })
        childElementBinders.put("CONTRACT_INFO", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader, config: TikXmlConfig, value: ValueHolder
            ) {
                value.contractInfo = config.getTypeAdapter<ContractInfo>(ContractInfo::class.java).fromXml(reader, config)
            }

        })
        childElementBinders.put("VEHICLE_NAME_INFO", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader, config: TikXmlConfig, value: ValueHolder
            ) {
                value.vehicleNameInfo = config.getTypeAdapter<VehicleNameInfo>(VehicleNameInfo::class.java).fromXml(reader, config)
            }

        })
        childElementBinders.put("SERVICE_INFO", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader, config: TikXmlConfig, value: ValueHolder
            ) {
                value.serviceInfo = config.getTypeAdapter<ServiceInfo>(ServiceInfo::class.java).fromXml(reader, config)
            }

        })
        childElementBinders.put("DCM_INFO", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader, config: TikXmlConfig, value: ValueHolder
            ) {
                value.dcmInfo = config.getTypeAdapter<DcmInfo>(DcmInfo::class.java).fromXml(reader, config)
            }

        })
        childElementBinders.put("NAVIGATION_INFO", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader, config: TikXmlConfig, value: ValueHolder
            ) {
                value.navigationInfo = config.getTypeAdapter<NavigationInfo>(NavigationInfo::class.java).fromXml(reader, config)
            }

        })
        childElementBinders.put("ERRMESSAGE", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader, config: TikXmlConfig, value: ValueHolder
            ) {
                // ERRMESSAGE is a plain text element, so this binder does not delegate: it drops
                // the element's own attributes (throwing in strict mode, except for names starting
                // with xmlns) and keeps its text content as the message.
                var attributeName: String
                while (reader.hasAttribute()) {
                    attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                    }
                    reader.skipAttributeValue()
                }
                value.errmessage = reader.nextTextContent()
            }

        })
        childElementBinders.put("DEVICE_DIRECTION_INFO", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader, config: TikXmlConfig, value: ValueHolder
            ) {
                value.deviceDirectionInfo = config.getTypeAdapter<DeviceDirectionInfo>(DeviceDirectionInfo::class.java).fromXml(reader, config)
            }

        })
        childElementBinders.put("CONTRACT_EXTRA", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader, config: TikXmlConfig, value: ValueHolder
            ) {
                value.contractExtra = config.getTypeAdapter<ContractExtra>(ContractExtra::class.java).fromXml(reader, config)
            }

        })
        childElementBinders.put("RESULT", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader, config: TikXmlConfig, value: ValueHolder
            ) {
                // RESULT is the only child the response constructor requires; see the !! at the
                // end of fromXml.
                value.result = config.getTypeAdapter<Result>(Result::class.java).fromXml(reader, config)
            }

        })
        childElementBinders.put("DIGIKEY_INFO", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(
                reader: XmlReader, config: TikXmlConfig, value: ValueHolder
            ) {
                value.digikeyInfo = config.getTypeAdapter<DigikeyInfo>(DigikeyInfo::class.java).fromXml(reader, config)
            }

        })
    }

    /**
     * Expects the reader to be inside the root's start tag with the root's attributes still
     * unread. The root's closing tag is left to the caller, since this method calls endElement
     * only for children.
     */
    @Throws(IOException::class)
    override fun fromXml(
            reader: XmlReader, config: TikXmlConfig): ResponseGetMemberInfo {
        // A fresh holder per call: its fields start null and are set only when the matching child
        // appears, so a child given twice keeps the last value read.
        val valueHolder = ValueHolder()
        var elementName: String
        var attributeName: String
        var childElementBinder: ChildElementBinder<ValueHolder>?
        while (reader.hasAttribute()) {
            attributeName = reader.nextAttributeName()
            // In strict mode any root attribute is an error except those whose names begin with
            // xmlns; these, and all attributes in lenient mode, are skipped.
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            }
            reader.skipAttributeValue()
        }
        // Loops until the root has neither child elements nor text left. Stray text between
        // children is an error in strict mode and is otherwise discarded.
        while (true) {
            if (!(reader.hasElement())) {
                if (!(reader.hasTextContent())) {
                    break
                }
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                }
            } else {
                reader.beginElement()
                elementName = reader.nextElementName()
                // Lookup by tag name means the children's order in the input does not matter:
                // MEMBER_INFO before RESULT parses the same as RESULT before MEMBER_INFO.
                childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, valueHolder)
                    // Closing the child here, after the binder has read its content, keeps the
                    // reader positioned for the next sibling.
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        // Lenient mode skips an unknown child together with everything nested in
                        // it, so unknown tags do not stop parsing.
                        reader.skipRemainingElement()
                    }
                }
            }
        }
        // If no RESULT child was read, result is null and the !! throws a NullPointerException
        // rather than an IOException. Every other field may stay null and is passed on as is.
        // Arguments follow the constructor's parameter order, which differs from the tag order
        // toXml writes.
        return ResponseGetMemberInfo(valueHolder.result!!, valueHolder.errmessage, valueHolder.contractInfo, valueHolder.contractExtra, valueHolder.applicableplanInfo, valueHolder.deviceDirectionInfo, valueHolder.navigationInfo, valueHolder.dcmInfo, valueHolder.vehicleInfo, valueHolder.vehicleNameInfo, valueHolder.memberInfo, valueHolder.serviceInfo, valueHolder.cardInfo, valueHolder.digikeyInfo)
    }

    /**
     * Writes nothing for a null value. Otherwise it opens the root under
     * overridingXmlElementTagName if given, else SPML, writes each non-null child under its fixed
     * tag, and closes the root.
     */
    @Throws(IOException::class)
    override fun toXml(
        writer: XmlWriter, config: TikXmlConfig,
        value: ResponseGetMemberInfo?, overridingXmlElementTagName: String?
    ) {
        if (value == null) {
            return
        }
        if (overridingXmlElementTagName == null) {
            writer.beginElement("SPML")
        } else {
            writer.beginElement(overridingXmlElementTagName)
        }
        // Children are written in this fixed sequence, VEHICLE_INFO first and DIGIKEY_INFO last,
        // whatever order they were read in. A null child is left out rather than written as an
        // empty element.
        if (value.vehicleInfo != null) {
            config.getTypeAdapter<VehicleInfo>(VehicleInfo::class.java).toXml(writer, config, value.vehicleInfo, "VEHICLE_INFO")
        }
        if (value.memberInfo != null) {
            config.getTypeAdapter<MemberInfo>(MemberInfo::class.java).toXml(writer, config, value.memberInfo, "MEMBER_INFO")
        }
        if (value.applicableplanInfo != null) {
            config.getTypeAdapter<ApplicableplanInfo>(ApplicableplanInfo::class.java).toXml(writer, config, value.applicableplanInfo, "APPLICABLEPLAN_INFO")
        }
        if (value.cardInfo != null) {
            config.getTypeAdapter<CardInfo>(CardInfo::class.java).toXml(writer, config, value.cardInfo, "CARD_INFO")
        }
        if (value.contractInfo != null) {
            config.getTypeAdapter<ContractInfo>(ContractInfo::class.java).toXml(writer, config, value.contractInfo, "CONTRACT_INFO")
        }
        if (value.vehicleNameInfo != null) {
            config.getTypeAdapter<VehicleNameInfo>(VehicleNameInfo::class.java).toXml(writer, config, value.vehicleNameInfo, "VEHICLE_NAME_INFO")
        }
        if (value.serviceInfo != null) {
            config.getTypeAdapter<ServiceInfo>(ServiceInfo::class.java).toXml(writer, config, value.serviceInfo, "SERVICE_INFO")
        }
        if (value.dcmInfo != null) {
            config.getTypeAdapter<DcmInfo>(DcmInfo::class.java).toXml(writer, config, value.dcmInfo, "DCM_INFO")
        }
        if (value.navigationInfo != null) {
            config.getTypeAdapter<NavigationInfo>(NavigationInfo::class.java).toXml(writer, config, value.navigationInfo, "NAVIGATION_INFO")
        }
        // The message is written as a text-only element with no attributes, the same shape the
        // ERRMESSAGE binder reads.
        if (value.errmessage != null) {
            writer.beginElement("ERRMESSAGE")
            if (value.errmessage != null) {
                writer.textContent(value.errmessage)
            }
            writer.endElement()
        }
        if (value.deviceDirectionInfo != null) {
            config.getTypeAdapter<DeviceDirectionInfo>(DeviceDirectionInfo::class.java).toXml(writer, config, value.deviceDirectionInfo, "DEVICE_DIRECTION_INFO")
        }
        if (value.contractExtra != null) {
            config.getTypeAdapter<ContractExtra>(ContractExtra::class.java).toXml(writer, config, value.contractExtra, "CONTRACT_EXTRA")
        }
        if (value.result != null) {
            config.getTypeAdapter<Result>(Result::class.java).toXml(writer, config, value.result, "RESULT")
        }
        if (value.digikeyInfo != null) {
            config.getTypeAdapter<DigikeyInfo>(DigikeyInfo::class.java).toXml(writer, config, value.digikeyInfo, "DIGIKEY_INFO")
        }
        writer.endElement()
    }


    /**
     * Scratch state for one parse. Every field is nullable so children can arrive in any order or
     * not at all; the constructor call at the end of fromXml decides which are required.
     */
    class ValueHolder() {
        var contractInfo: ContractInfo? = null
        var contractExtra: ContractExtra? = null
        var deviceDirectionInfo: DeviceDirectionInfo? = null
        var result: Result? = null
        var errmessage: String? = null
        var applicableplanInfo: ApplicableplanInfo? = null
        var digikeyInfo: DigikeyInfo? = null
        var cardInfo: CardInfo? = null
        var vehicleNameInfo: VehicleNameInfo? = null
        var serviceInfo: ServiceInfo? = null
        var dcmInfo: DcmInfo? = null
        var vehicleInfo: VehicleInfo? = null
        var navigationInfo: NavigationInfo? = null
        var memberInfo: MemberInfo? = null
    }
}
