/*
 * Converts between XML and VehicleInfo for TikXml in both directions. fromXml creates a fresh
 * ValueHolder, consumes the attributes of the enclosing element, then walks its child elements and
 * hands each one, by tag name, to a binder from childElementBinders; that binder writes the
 * child's text into the matching ValueHolder field. Once the children are exhausted, the holder's
 * fields are copied into the immutable VehicleInfo. toXml goes the other way and writes one child
 * element per non-null property inside a wrapper element. The binder map is filled once in init
 * and only read after that, so one adapter instance can serve repeated parses.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

// TikXml resolves this adapter by its class name
class `VehicleInfo$$TypeAdapter` : TypeAdapter<VehicleInfo> {
    private var childElementBinders: MutableMap<String?, ChildElementBinder<ValueHolder>> = HashMap()
    /**
     * The caller has already opened the element for this object, so its attributes and content
     * come next; this method stops when that content runs out and never calls endElement for the
     * enclosing element itself.
     */
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): VehicleInfo {
        // A new holder per call means no value carries over from an earlier parse, and because
        // every holder field starts as null, a tag that never appears yields a null property.
        val valueHolder = ValueHolder()
        // No VehicleInfo property is mapped from an attribute, so every attribute on the enclosing
        // element is either rejected or skipped here before any child is read.
        while (reader.hasAttribute()) {
            val attrName = reader.nextAttributeName()
            // Names starting with xmlns (namespace declarations) are always tolerated; with
            // exceptionOnUnreadXml on, xmlns:a="x" is skipped but id="1" throws, and with it off
            // every attribute is skipped.
            if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                throw IOException(
                    "Could not map the xml attribute with the name '" + attrName + "' at path " + reader.getPath()
                        + " to java class. "
                        + "Have you annotated such a field in your java class to map this xml attribute? "
                        + "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            } else {
                // The value must be consumed so the reader can advance to the next attribute name
                // or on to the element content.
                reader.skipAttributeValue()
            }
        }
        // Children are handled in document order, so XML order does not matter; the loop ends only
        // when the reader reports neither another element nor text, which is the end of the
        // enclosing element's content.
        while (true) {
            if (reader.hasElement()) {
                // The child has to be entered before its name can be read, and the name decides
                // which binder, if any, consumes it.
                reader.beginElement()
                val elementName = reader.nextElementName()
                val binder = childElementBinders[elementName]
                // The binder reads the child's attributes and text, and endElement then closes
                // that child. A repeated tag runs its binder again and overwrites the field, so
                // with two VIN children the second value wins.
                if (binder != null) {
                    binder.fromXml(reader, config, valueHolder)
                    reader.endElement()
                } else {
                    // Tags with no binder are rejected in strict mode; otherwise the whole child,
                    // including anything nested inside it, is discarded.
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException(
                            "Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath()
                                + "' to java class. "
                                + "Have you annotated such a field in your java class to map this xml attribute? "
                                + "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                        )
                    } else {
                        // Unlike the bound branch, no endElement call follows, because
                        // skipRemainingElement consumes the rest of the unknown child.
                        reader.skipRemainingElement()
                    }
                }
            } else if (reader.hasTextContent()) {
                // Text placed directly inside the enclosing element, outside any child tag, has no
                // property to go to.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException(
                        "Could not map the xml element's text content at path '" + reader.getPath()
                            + " to java class. "
                            + "Have you annotated such a field in your java class to map the xml element's text content? "
                            + "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                } else {
                    reader.skipTextContent()
                }
            } else {
                // Neither a child element nor text remains, so the content of this element is
                // done.
                break
            }
        }
        // Every property is taken from the holder as it stands, so absent tags stay null and no
        // value is checked or required here; a response missing CALL_RESULT still produces a
        // VehicleInfo with callResult null.
        return VehicleInfo(
            callResult = valueHolder.callResult,
            callResultCode = valueHolder.callResultCode,
            bodyColorCode = valueHolder.bodyColorCode,
            carModelType = valueHolder.carModelType,
            carFrameNumber = valueHolder.carFrameNumber,
            dispatchModelType = valueHolder.dispatchModelType,
            groupNumber = valueHolder.groupNumber,
            kana = valueHolder.kana,
            licenseText = valueHolder.licenseText,
            serialNumber = valueHolder.serialNumber,
            landTransportOfficeCode = valueHolder.landTransportOfficeCode,
            salesModelType = valueHolder.salesModelType,
            vin = valueHolder.vin,
            vehicleMakerCode = valueHolder.vehicleMakerCode,
            vehicleNameCode = valueHolder.vehicleNameCode,
            vehicleRegistDate = valueHolder.vehicleRegistDate
        )
    }

    /**
     * A null value writes nothing at all, not even an empty wrapper element.
     */
    override fun toXml(
        writer: XmlWriter,
        config: TikXmlConfig,
        value: VehicleInfo?,
        overridingXmlElementTagName: String?
    ) {
        if (value != null) {
            // The wrapper tag defaults to vehicleInfo; passing an overriding name such as "car"
            // produces car as the wrapper around the same children.
            if (overridingXmlElementTagName == null) {
                writer.beginElement("vehicleInfo")
            } else {
                writer.beginElement(overridingXmlElementTagName)
            }
            // A child element is written only for a non-null property, so nulls are left out
            // rather than written as empty tags, and reading the output back through fromXml gives
            // null again. Children are written in this fixed order, which differs from declaration
            // order; fromXml dispatches by name, so the order does not affect reading back.
            if (value.carModelType != null) {
                writer.beginElement("CAR_MODEL_TYPE")
                if (value.carModelType != null) {
                    writer.textContent(value.carModelType)
                }
                writer.endElement()
            }
            // The tag string here must equal the binder key registered in init, or the written
            // element would not be read back into vehicleMakerCode.
            if (value.vehicleMakerCode != null) {
                writer.beginElement("VEHICLE_MAKER_CODE")
                if (value.vehicleMakerCode != null) {
                    writer.textContent(value.vehicleMakerCode)
                }
                writer.endElement()
            }
            // The communication result is written like any other string field, with no check on
            // its content.
            if (value.callResult != null) {
                writer.beginElement("CALL_RESULT")
                if (value.callResult != null) {
                    writer.textContent(value.callResult)
                }
                writer.endElement()
            }
            if (value.salesModelType != null) {
                writer.beginElement("SALES_MODEL_TYPE")
                if (value.salesModelType != null) {
                    writer.textContent(value.salesModelType)
                }
                writer.endElement()
            }
            // The registration date goes out exactly as stored; no date formatting happens in
            // either direction.
            if (value.vehicleRegistDate != null) {
                writer.beginElement("VEHICLE_REGIST_DATE")
                if (value.vehicleRegistDate != null) {
                    writer.textContent(value.vehicleRegistDate)
                }
                writer.endElement()
            }
            if (value.kana != null) {
                writer.beginElement("KANA")
                if (value.kana != null) {
                    writer.textContent(value.kana)
                }
                writer.endElement()
            }
            if (value.groupNumber != null) {
                writer.beginElement("GROUP_NUMBER")
                if (value.groupNumber != null) {
                    writer.textContent(value.groupNumber)
                }
                writer.endElement()
            }
            // The element name written here matches the key used in init and the @PropertyElement
            // name on VehicleInfo.
            if (value.landTransportOfficeCode != null) {
                writer.beginElement("LAND_TRANSPORT_OFFICE_CODE")
                if (value.landTransportOfficeCode != null) {
                    writer.textContent(value.landTransportOfficeCode)
                }
                writer.endElement()
            }
            if (value.carFrameNumber != null) {
                writer.beginElement("CAR_FRAME_NUMBER")
                if (value.carFrameNumber != null) {
                    writer.textContent(value.carFrameNumber)
                }
                writer.endElement()
            }
            if (value.vehicleNameCode != null) {
                writer.beginElement("VEHICLE_NAME_CODE")
                if (value.vehicleNameCode != null) {
                    writer.textContent(value.vehicleNameCode)
                }
                writer.endElement()
            }
            if (value.dispatchModelType != null) {
                writer.beginElement("DISPATCH_MODEL_TYPE")
                if (value.dispatchModelType != null) {
                    writer.textContent(value.dispatchModelType)
                }
                writer.endElement()
            }
            // The serial number is text on the way out, so leading zeros stored in the string,
            // such as "0012", are written unchanged.
            if (value.serialNumber != null) {
                writer.beginElement("SERIAL_NUMBER")
                if (value.serialNumber != null) {
                    writer.textContent(value.serialNumber)
                }
                writer.endElement()
            }
            if (value.bodyColorCode != null) {
                writer.beginElement("BODY_COLOR_CODE")
                if (value.bodyColorCode != null) {
                    writer.textContent(value.bodyColorCode)
                }
                writer.endElement()
            }
            if (value.licenseText != null) {
                writer.beginElement("LICENSE_TEXT")
                if (value.licenseText != null) {
                    writer.textContent(value.licenseText)
                }
                writer.endElement()
            }
            if (value.callResultCode != null) {
                writer.beginElement("CALL_RESULT_CODE")
                if (value.callResultCode != null) {
                    writer.textContent(value.callResultCode)
                }
                writer.endElement()
            }
            // VIN is the last child written before the wrapper is closed.
            if (value.vin != null) {
                writer.beginElement("VIN")
                if (value.vin != null) {
                    writer.textContent(value.vin)
                }
                writer.endElement()
            }
            // Closes the wrapper opened by one of the two beginElement calls above; the two must
            // stay paired, or later writes would nest inside this element.
            writer.endElement()
        }
    }

    /**
     * Mutable accumulator used because VehicleInfo takes every property in its constructor as a
     * val; binders fill it as children arrive, and fromXml copies it at the end. Adding a property
     * means adding a field here, a binder in init, a constructor argument in fromXml and a block
     * in toXml.
     */
    class ValueHolder {
        var callResult: String? = null
        var callResultCode: String? = null
        var bodyColorCode: String? = null
        var carModelType: String? = null
        var carFrameNumber: String? = null
        var dispatchModelType: String? = null
        var groupNumber: String? = null
        var kana: String? = null
        var licenseText: String? = null
        var serialNumber: String? = null
        var landTransportOfficeCode: String? = null
        var salesModelType: String? = null
        var vin: String? = null
        var vehicleMakerCode: String? = null
        var vehicleNameCode: String? = null
        var vehicleRegistDate: String? = null
    }

    /**
     * Registers one binder per VehicleInfo property, sixteen in total, each keyed by the same tag
     * name that toXml writes. Every binder follows the same steps: it rejects or skips the child's
     * attributes, then stores the child's text in one holder field.
     */
    init {
        this.childElementBinders["CALL_RESULT"] =
            object : ChildElementBinder<ValueHolder> {
                // This runs after fromXml has entered the child and read its name, and before
                // fromXml calls endElement; it has to consume the child's attributes before it
                // reads the text.
                override fun fromXml(
                    reader: XmlReader, config: TikXmlConfig,
                    valueHolder: ValueHolder
                ) {
                    // Attributes on a child follow the same rule as on the enclosing element:
                    // xmlns declarations are skipped, and others throw in strict mode and are
                    // skipped otherwise.
                    while (reader.hasAttribute()) {
                        val attrName = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                            throw IOException(
                                "Unread attribute '" + attrName + "' at path " + reader.getPath()
                            )
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // The text is stored as a String with no conversion, so a numeric-looking
                    // result such as "0" stays the string "0".
                    valueHolder.callResult = reader.nextTextContent()
                }
            }
        // Same steps as the CALL_RESULT binder; the text ends up in callResultCode.
        this.childElementBinders["CALL_RESULT_CODE"] =
            object : ChildElementBinder<ValueHolder> {
                override fun fromXml(
                    reader: XmlReader, config: TikXmlConfig,
                    valueHolder: ValueHolder
                ) {
                    while (reader.hasAttribute()) {
                        val attrName = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                            throw IOException(
                                "Unread attribute '" + attrName + "' at path " + reader.getPath()
                            )
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // The code is kept as text, so a value like "001" keeps its leading zeros.
                    valueHolder.callResultCode = reader.nextTextContent()
                }
            }
        this.childElementBinders["BODY_COLOR_CODE"] =
            object : ChildElementBinder<ValueHolder> {
                override fun fromXml(
                    reader: XmlReader, config: TikXmlConfig,
                    valueHolder: ValueHolder
                ) {
                    while (reader.hasAttribute()) {
                        val attrName = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                            throw IOException(
                                "Unread attribute '" + attrName + "' at path " + reader.getPath()
                            )
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // The colour code is stored verbatim, with no lookup or validation.
                    valueHolder.bodyColorCode = reader.nextTextContent()
                }
            }
        this.childElementBinders["CAR_MODEL_TYPE"] =
            object : ChildElementBinder<ValueHolder> {
                override fun fromXml(
                    reader: XmlReader, config: TikXmlConfig,
                    valueHolder: ValueHolder
                ) {
                    while (reader.hasAttribute()) {
                        val attrName = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                            throw IOException(
                                "Unread attribute '" + attrName + "' at path " + reader.getPath()
                            )
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // The model type fills carModelType, which toXml writes first.
                    valueHolder.carModelType = reader.nextTextContent()
                }
            }
        this.childElementBinders["CAR_FRAME_NUMBER"] =
            object : ChildElementBinder<ValueHolder> {
                override fun fromXml(
                    reader: XmlReader, config: TikXmlConfig,
                    valueHolder: ValueHolder
                ) {
                    while (reader.hasAttribute()) {
                        val attrName = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                            throw IOException(
                                "Unread attribute '" + attrName + "' at path " + reader.getPath()
                            )
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // The frame number is stored as text exactly as received.
                    valueHolder.carFrameNumber = reader.nextTextContent()
                }
            }
        this.childElementBinders["DISPATCH_MODEL_TYPE"] =
            object : ChildElementBinder<ValueHolder> {
                override fun fromXml(
                    reader: XmlReader, config: TikXmlConfig,
                    valueHolder: ValueHolder
                ) {
                    while (reader.hasAttribute()) {
                        val attrName = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                            throw IOException(
                                "Unread attribute '" + attrName + "' at path " + reader.getPath()
                            )
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // The dispatch model type goes into its own field, separate from carModelType
                    // and salesModelType, even if the values are equal.
                    valueHolder.dispatchModelType = reader.nextTextContent()
                }
            }
        this.childElementBinders["GROUP_NUMBER"] =
            object : ChildElementBinder<ValueHolder> {
                override fun fromXml(
                    reader: XmlReader, config: TikXmlConfig,
                    valueHolder: ValueHolder
                ) {
                    while (reader.hasAttribute()) {
                        val attrName = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                            throw IOException(
                                "Unread attribute '" + attrName + "' at path " + reader.getPath()
                            )
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // The group number stays a string, so "0300" is not shortened to 300.
                    valueHolder.groupNumber = reader.nextTextContent()
                }
            }
        this.childElementBinders["KANA"] =
            object : ChildElementBinder<ValueHolder> {
                override fun fromXml(
                    reader: XmlReader, config: TikXmlConfig,
                    valueHolder: ValueHolder
                ) {
                    while (reader.hasAttribute()) {
                        val attrName = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                            throw IOException(
                                "Unread attribute '" + attrName + "' at path " + reader.getPath()
                            )
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // The kana reading is stored as received; no character width or script
                    // conversion takes place.
                    valueHolder.kana = reader.nextTextContent()
                }
            }
        this.childElementBinders["LICENSE_TEXT"] =
            object : ChildElementBinder<ValueHolder> {
                override fun fromXml(
                    reader: XmlReader, config: TikXmlConfig,
                    valueHolder: ValueHolder
                ) {
                    while (reader.hasAttribute()) {
                        val attrName = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                            throw IOException(
                                "Unread attribute '" + attrName + "' at path " + reader.getPath()
                            )
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // Only the kana part of the plate text is held here; the other plate fields
                    // come from their own elements.
                    valueHolder.licenseText = reader.nextTextContent()
                }
            }
        this.childElementBinders["SERIAL_NUMBER"] =
            object : ChildElementBinder<ValueHolder> {
                override fun fromXml(
                    reader: XmlReader, config: TikXmlConfig,
                    valueHolder: ValueHolder
                ) {
                    while (reader.hasAttribute()) {
                        val attrName = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                            throw IOException(
                                "Unread attribute '" + attrName + "' at path " + reader.getPath()
                            )
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // The serial number is kept as text, so leading zeros survive a round trip.
                    valueHolder.serialNumber = reader.nextTextContent()
                }
            }
        this.childElementBinders["LAND_TRANSPORT_OFFICE_CODE"] =
            object : ChildElementBinder<ValueHolder> {
                override fun fromXml(
                    reader: XmlReader, config: TikXmlConfig,
                    valueHolder: ValueHolder
                ) {
                    while (reader.hasAttribute()) {
                        val attrName = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                            throw IOException(
                                "Unread attribute '" + attrName + "' at path " + reader.getPath()
                            )
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // The office code is a plain string with no mapping to a name.
                    valueHolder.landTransportOfficeCode = reader.nextTextContent()
                }
            }
        this.childElementBinders["SALES_MODEL_TYPE"] =
            object : ChildElementBinder<ValueHolder> {
                override fun fromXml(
                    reader: XmlReader, config: TikXmlConfig,
                    valueHolder: ValueHolder
                ) {
                    while (reader.hasAttribute()) {
                        val attrName = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                            throw IOException(
                                "Unread attribute '" + attrName + "' at path " + reader.getPath()
                            )
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // The sales model type fills salesModelType and is independent of the other
                    // model-type fields.
                    valueHolder.salesModelType = reader.nextTextContent()
                }
            }
        this.childElementBinders["VIN"] =
            object : ChildElementBinder<ValueHolder> {
                override fun fromXml(
                    reader: XmlReader, config: TikXmlConfig,
                    valueHolder: ValueHolder
                ) {
                    while (reader.hasAttribute()) {
                        val attrName = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                            throw IOException(
                                "Unread attribute '" + attrName + "' at path " + reader.getPath()
                            )
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // The VIN is stored without length or character checks.
                    valueHolder.vin = reader.nextTextContent()
                }
            }
        this.childElementBinders["VEHICLE_MAKER_CODE"] =
            object : ChildElementBinder<ValueHolder> {
                override fun fromXml(
                    reader: XmlReader, config: TikXmlConfig,
                    valueHolder: ValueHolder
                ) {
                    while (reader.hasAttribute()) {
                        val attrName = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                            throw IOException(
                                "Unread attribute '" + attrName + "' at path " + reader.getPath()
                            )
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // The maker code is read into vehicleMakerCode, the field toXml writes second.
                    valueHolder.vehicleMakerCode = reader.nextTextContent()
                }
            }
        this.childElementBinders["VEHICLE_NAME_CODE"] =
            object : ChildElementBinder<ValueHolder> {
                override fun fromXml(
                    reader: XmlReader, config: TikXmlConfig,
                    valueHolder: ValueHolder
                ) {
                    while (reader.hasAttribute()) {
                        val attrName = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                            throw IOException(
                                "Unread attribute '" + attrName + "' at path " + reader.getPath()
                            )
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // The name code is stored as text, just as the maker code is.
                    valueHolder.vehicleNameCode = reader.nextTextContent()
                }
            }
        // The last binder registered; registration order has no effect, because lookup is by key.
        this.childElementBinders["VEHICLE_REGIST_DATE"] =
            object : ChildElementBinder<ValueHolder> {
                override fun fromXml(
                    reader: XmlReader, config: TikXmlConfig,
                    valueHolder: ValueHolder
                ) {
                    while (reader.hasAttribute()) {
                        val attrName = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                            throw IOException(
                                "Unread attribute '" + attrName + "' at path " + reader.getPath()
                            )
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // The date is kept as the raw string from the element, so its format is
                    // whatever the XML carried.
                    valueHolder.vehicleRegistDate = reader.nextTextContent()
                }
            }
    }
}
