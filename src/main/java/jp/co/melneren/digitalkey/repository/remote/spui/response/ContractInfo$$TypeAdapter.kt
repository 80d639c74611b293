/*
 * Turns a contractInfo XML element into a ContractInfo and back, with every value kept as a plain
 * string. Reading fills a fresh ValueHolder: fromXml walks the element's children, looks each tag
 * name up in childElementBinders, and the matching binder stores the child's text in one holder
 * field. Once no element or text is left, the holder's fields are passed to the ContractInfo
 * constructor. Writing walks the ContractInfo properties in a fixed order and emits one child
 * element per non-null value. The binder map is filled once in init and only read afterwards,
 * while each ValueHolder lives for a single fromXml call.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException
import java.util.HashMap

/**
 * TikXml type adapter that reads [ContractInfo] from XML and writes it back.
 * TikXml finds it by the class name "ContractInfo$$TypeAdapter".
 */
class `ContractInfo$$TypeAdapter` : TypeAdapter<ContractInfo> {
    /**
     * Maps an exact, case-sensitive child tag name to the binder that stores its text; a tag
     * missing from the map counts as unread XML in fromXml. The eleven keys added in init match
     * the tag names toXml writes, so written output reads back into the same fields.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> =
        HashMap()

    /**
     * Mutable scratch state for one fromXml call. Every field starts null, so any child element
     * that never appears stays null in the result; if a tag appears twice, the later text
     * overwrites the earlier one.
     */
    internal class ValueHolder {
        var callResult: String? = null
        var callResultCode: String? = null
        var telemaType: String? = null
        var serviceplanType: String? = null
        var userType: String? = null
        var startDateTime: String? = null
        var stopDateTime: String? = null
        var releaseDateTime: String? = null
        var servicePlanId: String? = null
        var dateDirection: String? = null
        var dcmModelYear: String? = null
    }

    /**
     * Works on the element the reader is already inside; it never calls beginElement for that
     * element itself. Attributes are consumed first, then child elements and text, in that order.
     */
    override fun fromXml(
        reader: XmlReader,
        config: TikXmlConfig
    ): ContractInfo {

        val holder = ValueHolder()

        // No attribute of the outer element maps to a field. With exceptionOnUnreadXml on, any
        // attribute whose name does not start with xmlns throws, so id="1" fails while xmlns:a="u"
        // is skipped; with it off, every attribute value is skipped.
        while (reader.hasAttribute()) {
            val attributeName= reader.nextAttributeName()
            if(config.exceptionOnUnreadXml() and !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '$attributeName' at path ${reader.getPath()} to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            }else {
                reader.skipAttributeValue()
            }
        }

        // Runs until the reader reports neither a child element nor text content; the only exits
        // are the return below and the thrown IOExceptions.
        while(true) {
            if(reader.hasElement()) {

                // Enters the child before asking for its name, so the binder sees the reader
                // positioned at the child's own attributes and text.
                reader.beginElement()
                val tagName = reader.nextElementName()
                val childElementBinder = childElementBinders[tagName]
                if(childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, holder)
                    // Binders only read text, so closing the child is done here, once per known
                    // tag.
                    reader.endElement()
                } else {
                    if(config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <$tagName> at path \'${reader.getPath()}\' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        // Consumes the rest of the unknown child, so endElement is not called in
                        // this branch. Example: with the flag off, <EXTRA>x</EXTRA> is dropped and
                        // parsing goes on with the next child.
                        reader.skipRemainingElement()
                    }
                }
                continue
            }
            // Text placed directly in the outer element, between children, has no field either; it
            // throws or is skipped under the same flag as unknown tags.
            if(reader.hasTextContent()) {
                if(config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path \'${reader.getPath()} to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                }else {
                    reader.skipTextContent()
                }
                continue
            }
            // Reached once the element has nothing left to read. Example: a body holding only
            // <CALL_RESULT>OK</CALL_RESULT> yields callResult "OK" and null for the other ten
            // properties.
            return ContractInfo(
                callResult = holder.callResult,
                callResultCode = holder.callResultCode,
                telemaType = holder.telemaType,
                serviceplanType = holder.serviceplanType,
                userType = holder.userType,
                startDateTime = holder.startDateTime,
                stopDateTime = holder.stopDateTime,
                releaseDateTime = holder.releaseDateTime,
                servicePlanId = holder.servicePlanId,
                dateDirection = holder.dateDirection,
                dcmModelYear = holder.dcmModelYear
            )
        }


    }

    /**
     * A null value writes nothing, not even an empty element. Otherwise the outer tag is
     * contractInfo unless the caller passes a different name.
     */
    override fun toXml(writer: XmlWriter,
                       config: TikXmlConfig,
                       value: ContractInfo?,
                       overridingXmlElementTagName: String?) {
        if(value == null){
            return }
        if(overridingXmlElementTagName == null) {
            writer.beginElement("contractInfo")
        } else {
            writer.beginElement(overridingXmlElementTagName)
        }
        // Children are written in this fixed order, which differs from the constructor order;
        // reading does not depend on order, since fromXml looks each tag up by name. A null
        // property leaves out its element entirely rather than writing it empty.
        value.let {

            if(value.serviceplanType != null){
                writer.beginElement("SERVICEPLAN_TYPE")
                value.serviceplanType?.let {
                    writer.textContent(value.serviceplanType)
                }
                writer.endElement()

            }


            if(value.callResult != null){
                writer.beginElement("CALL_RESULT")
                value.callResult?.let {
                    writer.textContent(value.callResult)
                }
                writer.endElement()

            }


            if(value.callResultCode != null){
                writer.beginElement("CALL_RESULT_CODE")
                value.callResultCode?.let {
                    writer.textContent(value.callResultCode)
                }
                writer.endElement()

            }


            if(value.userType != null){
                writer.beginElement("USER_TYPE")
                value.userType?.let {
                    writer.textContent(value.userType)
                }
                writer.endElement()

            }


            if(value.stopDateTime != null){
                writer.beginElement("STOP_DATE_TIME")
                value.stopDateTime?.let {
                    writer.textContent(value.stopDateTime)
                }
                writer.endElement()

            }


            if(value.startDateTime != null){
                writer.beginElement("START_DATE_TIME")
                value.startDateTime?.let {
                    writer.textContent(value.startDateTime)
                }
                writer.endElement()

            }


            if(value.dateDirection != null){
                // The property dateDirection is written under the tag DATA_DIRECTION, the same tag
                // its binder in init reads, so the value survives a round trip.
                writer.beginElement("DATA_DIRECTION")
                value.dateDirection?.let {
                    writer.textContent(value.dateDirection)
                }
                writer.endElement()

            }


            if(value.releaseDateTime != null){
                writer.beginElement("RELEASE_DATE_TIME")
                value.releaseDateTime?.let {
                    writer.textContent(value.releaseDateTime)
                }
                writer.endElement()

            }


            if(value.dcmModelYear != null){
                writer.beginElement("DCM_MODEL_YEAR")
                value.dcmModelYear?.let {
                    writer.textContent(value.dcmModelYear)
                }
                writer.endElement()

            }


            if(value.telemaType != null){
                writer.beginElement("TELEMA_TYPE")
                value.telemaType?.let {
                    writer.textContent(value.telemaType)
                }
                writer.endElement()

            }


            if(value.servicePlanId != null){
                writer.beginElement("SERVICE_PLANID")
                value.servicePlanId?.let {
                    writer.textContent(value.servicePlanId)
                }
                writer.endElement()

            }


        }
        // Closes the outer element begun above; it runs for every non-null value, even when all
        // properties are null and the element has no children.
        writer.endElement()
    }

    init {
        childElementBinders["SERVICEPLAN_TYPE"] = object: ChildElementBinder<ValueHolder> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig,
                value: ValueHolder
            ) {

                // Child attributes follow the same rule as the outer element's: with
                // exceptionOnUnreadXml on, a non-xmlns attribute throws, otherwise it is skipped.
                while (reader.hasAttribute()) {
                    val attributeName= reader.nextAttributeName()
                    if(config.exceptionOnUnreadXml() and !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    }else {
                        reader.skipAttributeValue()
                    }
                }
                // Stores the text as nextTextContent returns it, with no parsing here; fromXml
                // ends the child element after this returns.
                value.serviceplanType = reader.nextTextContent()



            }
        }
        childElementBinders["CALL_RESULT"] = object: ChildElementBinder<ValueHolder> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig,
                value: ValueHolder
            ) {

                while (reader.hasAttribute()) {
                    val attributeName= reader.nextAttributeName()
                    if(config.exceptionOnUnreadXml() and !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    }else {
                        reader.skipAttributeValue()
                    }
                }
                // Each binder differs only in its tag key and the holder field it sets; a wrong
                // pairing would silently put a value into another property.
                value.callResult = reader.nextTextContent()



            }
        }
        childElementBinders["CALL_RESULT_CODE"] = object: ChildElementBinder<ValueHolder> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig,
                value: ValueHolder
            ) {

                while (reader.hasAttribute()) {
                    val attributeName= reader.nextAttributeName()
                    if(config.exceptionOnUnreadXml() and !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    }else {
                        reader.skipAttributeValue()
                    }
                }
                value.callResultCode = reader.nextTextContent()



            }
        }
        childElementBinders["USER_TYPE"] = object: ChildElementBinder<ValueHolder> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig,
                value: ValueHolder
            ) {

                while (reader.hasAttribute()) {
                    val attributeName= reader.nextAttributeName()
                    if(config.exceptionOnUnreadXml() and !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    }else {
                        reader.skipAttributeValue()
                    }
                }
                value.userType = reader.nextTextContent()



            }
        }
        childElementBinders["STOP_DATE_TIME"] = object: ChildElementBinder<ValueHolder> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig,
                value: ValueHolder
            ) {

                while (reader.hasAttribute()) {
                    val attributeName= reader.nextAttributeName()
                    if(config.exceptionOnUnreadXml() and !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    }else {
                        reader.skipAttributeValue()
                    }
                }
                // STOP_DATE_TIME and START_DATE_TIME are kept as raw strings; no date parsing or
                // check that start precedes stop happens in this adapter.
                value.stopDateTime = reader.nextTextContent()



            }
        }
        childElementBinders["START_DATE_TIME"] = object: ChildElementBinder<ValueHolder> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig,
                value: ValueHolder
            ) {

                while (reader.hasAttribute()) {
                    val attributeName= reader.nextAttributeName()
                    if(config.exceptionOnUnreadXml() and !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    }else {
                        reader.skipAttributeValue()
                    }
                }
                value.startDateTime = reader.nextTextContent()



            }
        }
        // Tag DATA_DIRECTION fills dateDirection; the key must match the tag toXml writes for the
        // same property.
        childElementBinders["DATA_DIRECTION"] = object: ChildElementBinder<ValueHolder> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig,
                value: ValueHolder
            ) {

                while (reader.hasAttribute()) {
                    val attributeName= reader.nextAttributeName()
                    if(config.exceptionOnUnreadXml() and !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    }else {
                        reader.skipAttributeValue()
                    }
                }
                value.dateDirection = reader.nextTextContent()



            }
        }
        childElementBinders["RELEASE_DATE_TIME"] = object: ChildElementBinder<ValueHolder> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig,
                value: ValueHolder
            ) {

                while (reader.hasAttribute()) {
                    val attributeName= reader.nextAttributeName()
                    if(config.exceptionOnUnreadXml() and !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    }else {
                        reader.skipAttributeValue()
                    }
                }
                value.releaseDateTime = reader.nextTextContent()



            }
        }
        childElementBinders["DCM_MODEL_YEAR"] = object: ChildElementBinder<ValueHolder> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig,
                value: ValueHolder
            ) {

                while (reader.hasAttribute()) {
                    val attributeName= reader.nextAttributeName()
                    if(config.exceptionOnUnreadXml() and !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    }else {
                        reader.skipAttributeValue()
                    }
                }
                // The model year stays a string; no numeric conversion happens here.
                value.dcmModelYear = reader.nextTextContent()



            }
        }
        childElementBinders["TELEMA_TYPE"] = object: ChildElementBinder<ValueHolder> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig,
                value: ValueHolder
            ) {

                while (reader.hasAttribute()) {
                    val attributeName= reader.nextAttributeName()
                    if(config.exceptionOnUnreadXml() and !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    }else {
                        reader.skipAttributeValue()
                    }
                }
                value.telemaType = reader.nextTextContent()



            }
        }
        // Key is SERVICE_PLANID, with no underscore between PLAN and ID; since lookup is exact, a
        // SERVICE_PLAN_ID element would count as unknown.
        childElementBinders["SERVICE_PLANID"] = object: ChildElementBinder<ValueHolder> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig,
                value: ValueHolder
            ) {

                while (reader.hasAttribute()) {
                    val attributeName= reader.nextAttributeName()
                    if(config.exceptionOnUnreadXml() and !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                    }else {
                        reader.skipAttributeValue()
                    }
                }
                value.servicePlanId = reader.nextTextContent()



            }
        }
    }
}
