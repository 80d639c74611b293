package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * TikXml type adapter that reads [MemberInfo] from XML and writes it back.
 * TikXml finds it by the class name "MemberInfo$$TypeAdapter".
 */
class `MemberInfo$$TypeAdapter` : TypeAdapter<MemberInfo> {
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
        var telemaMemberId: String? = null
        var customerLastName: String? = null
        var customerFirstName: String? = null
        var customerLastKana: String? = null
        var customerFirstKana: String? = null
        var corporationName: String? = null
        var corporationKana: String? = null
        var corporationPersonLastName: String? = null
        var corporationPersonFirstName: String? = null
        var corporationPersonLastKana: String? = null
        var corporationPersonFirstKana: String? = null
        var birthday: String? = null
        var sexDivision: String? = null
        var postalCode: String? = null
        var address1: String? = null
        var address2: String? = null
        var address3: String? = null
        var phoneNumber1: String? = null
        var phoneNumber2: String? = null
        var phoneNumber3: String? = null
        var eMailAddress1: String? = null
        var eMailAddress2: String? = null
        var eMailAddress3: String? = null
        var memberDivision: String? = null
        var memberPhoneNumber: String? = null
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
        childElementBinders["TELEMAMEMBER_ID"] = object : ChildElementBinder<ValueHolder> {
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
                value.telemaMemberId = reader.nextTextContent()
            }
        }
        childElementBinders["CUSTOMER_LAST_NAME"] = object : ChildElementBinder<ValueHolder> {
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
                value.customerLastName = reader.nextTextContent()
            }
        }
        childElementBinders["CUSTOMER_FIRST_NAME"] = object : ChildElementBinder<ValueHolder> {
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
                value.customerFirstName = reader.nextTextContent()
            }
        }
        childElementBinders["CUSTOMER_LAST_KANA"] = object : ChildElementBinder<ValueHolder> {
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
                value.customerLastKana = reader.nextTextContent()
            }
        }
        childElementBinders["CUSTOMER_FIRST_KANA"] = object : ChildElementBinder<ValueHolder> {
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
                value.customerFirstKana = reader.nextTextContent()
            }
        }
        childElementBinders["CORPORATION_NAME"] = object : ChildElementBinder<ValueHolder> {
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
                value.corporationName = reader.nextTextContent()
            }
        }
        childElementBinders["CORPORATION_KANA"] = object : ChildElementBinder<ValueHolder> {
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
                value.corporationKana = reader.nextTextContent()
            }
        }
        childElementBinders["CORPORATION_PERSON_LAST_NAME"] = object : ChildElementBinder<ValueHolder> {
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
                value.corporationPersonLastName = reader.nextTextContent()
            }
        }
        childElementBinders["CORPORATION_PERSON_FIRST_NAME"] = object : ChildElementBinder<ValueHolder> {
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
                value.corporationPersonFirstName = reader.nextTextContent()
            }
        }
        childElementBinders["CORPORATION_PERSON_LAST_KANA"] = object : ChildElementBinder<ValueHolder> {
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
                value.corporationPersonLastKana = reader.nextTextContent()
            }
        }
        childElementBinders["CORPORATION_PERSON_FIRST_KANA"] = object : ChildElementBinder<ValueHolder> {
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
                value.corporationPersonFirstKana = reader.nextTextContent()
            }
        }
        childElementBinders["BIRTHDAY"] = object : ChildElementBinder<ValueHolder> {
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
                value.birthday = reader.nextTextContent()
            }
        }
        childElementBinders["SEX_DIVISION"] = object : ChildElementBinder<ValueHolder> {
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
                value.sexDivision = reader.nextTextContent()
            }
        }
        childElementBinders["POSTAL_CODE"] = object : ChildElementBinder<ValueHolder> {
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
                value.postalCode = reader.nextTextContent()
            }
        }
        childElementBinders["ADDRESS1"] = object : ChildElementBinder<ValueHolder> {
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
                value.address1 = reader.nextTextContent()
            }
        }
        childElementBinders["ADDRESS2"] = object : ChildElementBinder<ValueHolder> {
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
                value.address2 = reader.nextTextContent()
            }
        }
        childElementBinders["ADDRESS3"] = object : ChildElementBinder<ValueHolder> {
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
                value.address3 = reader.nextTextContent()
            }
        }
        childElementBinders["PHONE_NUMBER1"] = object : ChildElementBinder<ValueHolder> {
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
                value.phoneNumber1 = reader.nextTextContent()
            }
        }
        childElementBinders["PHONE_NUMBER2"] = object : ChildElementBinder<ValueHolder> {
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
                value.phoneNumber2 = reader.nextTextContent()
            }
        }
        childElementBinders["PHONE_NUMBER3"] = object : ChildElementBinder<ValueHolder> {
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
                value.phoneNumber3 = reader.nextTextContent()
            }
        }
        childElementBinders["EMAIL_ADDRESS1"] = object : ChildElementBinder<ValueHolder> {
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
                value.eMailAddress1 = reader.nextTextContent()
            }
        }
        childElementBinders["EMAIL_ADDRESS2"] = object : ChildElementBinder<ValueHolder> {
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
                value.eMailAddress2 = reader.nextTextContent()
            }
        }
        childElementBinders["EMAIL_ADDRESS3"] = object : ChildElementBinder<ValueHolder> {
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
                value.eMailAddress3 = reader.nextTextContent()
            }
        }
        childElementBinders["MEMBER_DIVISION"] = object : ChildElementBinder<ValueHolder> {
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
                value.memberDivision = reader.nextTextContent()
            }
        }
        childElementBinders["MEMBER_PHONE_NUMBER"] = object : ChildElementBinder<ValueHolder> {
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
                value.memberPhoneNumber = reader.nextTextContent()
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): MemberInfo {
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
            return MemberInfo(
            callResult = holder.callResult,
            telemaMemberId = holder.telemaMemberId,
            customerLastName = holder.customerLastName,
            customerFirstName = holder.customerFirstName,
            customerLastKana = holder.customerLastKana,
            customerFirstKana = holder.customerFirstKana,
            corporationName = holder.corporationName,
            corporationKana = holder.corporationKana,
            corporationPersonLastName = holder.corporationPersonLastName,
            corporationPersonFirstName = holder.corporationPersonFirstName,
            corporationPersonLastKana = holder.corporationPersonLastKana,
            corporationPersonFirstKana = holder.corporationPersonFirstKana,
            birthday = holder.birthday,
            sexDivision = holder.sexDivision,
            postalCode = holder.postalCode,
            address1 = holder.address1,
            address2 = holder.address2,
            address3 = holder.address3,
            phoneNumber1 = holder.phoneNumber1,
            phoneNumber2 = holder.phoneNumber2,
            phoneNumber3 = holder.phoneNumber3,
            eMailAddress1 = holder.eMailAddress1,
            eMailAddress2 = holder.eMailAddress2,
            eMailAddress3 = holder.eMailAddress3,
            memberDivision = holder.memberDivision,
            memberPhoneNumber = holder.memberPhoneNumber
            )
        }
    }

    /**
     * Writes one element with a child per non-null field; a null value writes nothing.
     */
    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: MemberInfo?, overridingXmlElementTagName: String?) {
        if (value == null) {
            return
        }
        writer.beginElement(overridingXmlElementTagName ?: "memberInfo")
        if (value.callResult != null) {
            writer.beginElement("CALL_RESULT")
            writer.textContent(value.callResult)
            writer.endElement()
        }
        if (value.telemaMemberId != null) {
            writer.beginElement("TELEMAMEMBER_ID")
            writer.textContent(value.telemaMemberId)
            writer.endElement()
        }
        if (value.customerLastName != null) {
            writer.beginElement("CUSTOMER_LAST_NAME")
            writer.textContent(value.customerLastName)
            writer.endElement()
        }
        if (value.customerFirstName != null) {
            writer.beginElement("CUSTOMER_FIRST_NAME")
            writer.textContent(value.customerFirstName)
            writer.endElement()
        }
        if (value.customerLastKana != null) {
            writer.beginElement("CUSTOMER_LAST_KANA")
            writer.textContent(value.customerLastKana)
            writer.endElement()
        }
        if (value.customerFirstKana != null) {
            writer.beginElement("CUSTOMER_FIRST_KANA")
            writer.textContent(value.customerFirstKana)
            writer.endElement()
        }
        if (value.corporationName != null) {
            writer.beginElement("CORPORATION_NAME")
            writer.textContent(value.corporationName)
            writer.endElement()
        }
        if (value.corporationKana != null) {
            writer.beginElement("CORPORATION_KANA")
            writer.textContent(value.corporationKana)
            writer.endElement()
        }
        if (value.corporationPersonLastName != null) {
            writer.beginElement("CORPORATION_PERSON_LAST_NAME")
            writer.textContent(value.corporationPersonLastName)
            writer.endElement()
        }
        if (value.corporationPersonFirstName != null) {
            writer.beginElement("CORPORATION_PERSON_FIRST_NAME")
            writer.textContent(value.corporationPersonFirstName)
            writer.endElement()
        }
        if (value.corporationPersonLastKana != null) {
            writer.beginElement("CORPORATION_PERSON_LAST_KANA")
            writer.textContent(value.corporationPersonLastKana)
            writer.endElement()
        }
        if (value.corporationPersonFirstKana != null) {
            writer.beginElement("CORPORATION_PERSON_FIRST_KANA")
            writer.textContent(value.corporationPersonFirstKana)
            writer.endElement()
        }
        if (value.birthday != null) {
            writer.beginElement("BIRTHDAY")
            writer.textContent(value.birthday)
            writer.endElement()
        }
        if (value.sexDivision != null) {
            writer.beginElement("SEX_DIVISION")
            writer.textContent(value.sexDivision)
            writer.endElement()
        }
        if (value.postalCode != null) {
            writer.beginElement("POSTAL_CODE")
            writer.textContent(value.postalCode)
            writer.endElement()
        }
        if (value.address1 != null) {
            writer.beginElement("ADDRESS1")
            writer.textContent(value.address1)
            writer.endElement()
        }
        if (value.address2 != null) {
            writer.beginElement("ADDRESS2")
            writer.textContent(value.address2)
            writer.endElement()
        }
        if (value.address3 != null) {
            writer.beginElement("ADDRESS3")
            writer.textContent(value.address3)
            writer.endElement()
        }
        if (value.phoneNumber1 != null) {
            writer.beginElement("PHONE_NUMBER1")
            writer.textContent(value.phoneNumber1)
            writer.endElement()
        }
        if (value.phoneNumber2 != null) {
            writer.beginElement("PHONE_NUMBER2")
            writer.textContent(value.phoneNumber2)
            writer.endElement()
        }
        if (value.phoneNumber3 != null) {
            writer.beginElement("PHONE_NUMBER3")
            writer.textContent(value.phoneNumber3)
            writer.endElement()
        }
        if (value.eMailAddress1 != null) {
            writer.beginElement("EMAIL_ADDRESS1")
            writer.textContent(value.eMailAddress1)
            writer.endElement()
        }
        if (value.eMailAddress2 != null) {
            writer.beginElement("EMAIL_ADDRESS2")
            writer.textContent(value.eMailAddress2)
            writer.endElement()
        }
        if (value.eMailAddress3 != null) {
            writer.beginElement("EMAIL_ADDRESS3")
            writer.textContent(value.eMailAddress3)
            writer.endElement()
        }
        if (value.memberDivision != null) {
            writer.beginElement("MEMBER_DIVISION")
            writer.textContent(value.memberDivision)
            writer.endElement()
        }
        if (value.memberPhoneNumber != null) {
            writer.beginElement("MEMBER_PHONE_NUMBER")
            writer.textContent(value.memberPhoneNumber)
            writer.endElement()
        }
        writer.endElement()
    }
}
