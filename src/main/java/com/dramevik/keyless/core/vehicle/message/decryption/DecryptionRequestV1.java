package com.dramevik.keyless.core.vehicle.message.decryption;

import apdu.Apdu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@org.immutables.value.Generated(
		from = "AbstractDecryptionRequestV1", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
public final class DecryptionRequestV1 extends DataMessage {
	private final byte p1;
	private final byte p2;
	private final byte[] deviceChallenge;
	private final byte[] subjectId;
	private final java.util.Date expMin;

	private DecryptionRequestV1(
			byte p1,
			byte p2,
			byte[] deviceChallenge,
			byte[] subjectId,
			java.util.Date expMin) {
		this.p1 = p1;
		this.p2 = p2;
		this.deviceChallenge = deviceChallenge;
		this.subjectId = subjectId;
		this.expMin = expMin;
		this.initShim = null;
	}

	private DecryptionRequestV1(DecryptionRequestV1.Builder builder) {
		this.deviceChallenge = builder.deviceChallenge;
		this.subjectId = builder.subjectId;
		this.expMin = builder.expMin;
		if (builder.p1IsSet()) {
			initShim.p1(builder.p1);
		}
		if (builder.p2IsSet()) {
			initShim.p2(builder.p2);
		}
		this.p1 = initShim.p1();
		this.p2 = initShim.p2();
		this.initShim = null;
	}

	private static final byte STAGE_INITIALIZING = -1;
	private static final byte STAGE_UNINITIALIZED = 0;
	private static final byte STAGE_INITIALIZED = 1;
	private transient volatile InitShim initShim = new InitShim();

	@org.immutables.value.Generated(
			from = "AbstractDecryptionRequestV1", generator = "Immutables")
	private final class InitShim {
		private byte p1BuildStage = STAGE_UNINITIALIZED;
		private byte p1;

		byte p1() {
			if (p1BuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
			if (p1BuildStage == STAGE_UNINITIALIZED) {
				p1BuildStage = STAGE_INITIALIZING;
				this.p1 = DecryptionRequestV1.super.p1();
				p1BuildStage = STAGE_INITIALIZED;
			}
			return this.p1;
		}

		void p1(byte p1) {
			this.p1 = p1;
			p1BuildStage = STAGE_INITIALIZED;
		}
		private byte p2BuildStage = STAGE_UNINITIALIZED;
		private byte p2;

		byte p2() {
			if (p2BuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
			if (p2BuildStage == STAGE_UNINITIALIZED) {
				p2BuildStage = STAGE_INITIALIZING;
				this.p2 = DecryptionRequestV1.super.p2();
				p2BuildStage = STAGE_INITIALIZED;
			}
			return this.p2;
		}

		void p2(byte p2) {
			this.p2 = p2;
			p2BuildStage = STAGE_INITIALIZED;
		}

		private String formatInitCycleMessage() {
			List<String> attributes = new ArrayList<>();
			if (p1BuildStage == STAGE_INITIALIZING) attributes.add("p1");
			if (p2BuildStage == STAGE_INITIALIZING) attributes.add("p2");
			return "Cannot build DecryptionRequestV1, attribute initializers form cycle " + attributes;
		}
	}

	/**
	 * @return The value of the {@code p1} attribute
	 */
	@Override
	public byte p1() {
		InitShim shim = this.initShim;
		return shim != null
				? shim.p1()
				: this.p1;
	}

	/**
	 * @return The value of the {@code p2} attribute
	 */
	@Override
	public byte p2() {
		InitShim shim = this.initShim;
		return shim != null
				? shim.p2()
				: this.p2;
	}

	/**
	 * Returns a clone of the {@code deviceChallenge} attribute. Make a copy, because it is a mutable array.
	 *
	 * @return A clone of the deviceChallenge attribute value
	 */
	@Override
	public byte[] deviceChallenge() {
		return deviceChallenge.clone();
	}

	/**
	 * Returns a clone of the {@code subjectId} attribute. Make a copy, because it is a mutable array.
	 *
	 * @return A clone of the subjectId attribute value
	 */
	@Override
	public byte[] subjectId() {
		return subjectId.clone();
	}

	/**
	 * @return The value of the {@code expMin} attribute
	 */
	@Override
	public java.util.Date expMin() {
		return expMin;
	}

	/**
	 * Copy the current immutable object with a new value for the {@code p1} attribute.
	 * @param value A new value for p1
	 * @return A modified copy, or {@code this} if the value is unchanged
	 */
	public final DecryptionRequestV1 withP1(byte value) {
		if (this.p1 == value) return this;
		return validate(new DecryptionRequestV1(value, this.p2, this.deviceChallenge, this.subjectId, this.expMin));
	}

	/**
	 * Copy the current immutable object with a new value for the {@code p2} attribute.
	 * @param value A new value for p2
	 * @return A modified copy, or {@code this} if the value is unchanged
	 */
	public final DecryptionRequestV1 withP2(byte value) {
		if (this.p2 == value) return this;
		return validate(new DecryptionRequestV1(this.p1, value, this.deviceChallenge, this.subjectId, this.expMin));
	}

	/**
	 * Copy the current immutable object with elements that replace the content of {@code deviceChallenge}.
	 * The array is cloned before being saved as attribute values.
	 * @param elements The non-null elements for deviceChallenge
	 * @return A modified copy of {@code this} object
	 */
	public final DecryptionRequestV1 withDeviceChallenge(byte... elements) {
		byte[] newValue = elements.clone();
		return validate(new DecryptionRequestV1(this.p1, this.p2, newValue, this.subjectId, this.expMin));
	}

	/**
	 * Copy the current immutable object with elements that replace the content of {@code subjectId}.
	 * The array is cloned before being saved as attribute values.
	 * @param elements The non-null elements for subjectId
	 * @return A modified copy of {@code this} object
	 */
	public final DecryptionRequestV1 withSubjectId(byte... elements) {
		byte[] newValue = elements.clone();
		return validate(new DecryptionRequestV1(this.p1, this.p2, this.deviceChallenge, newValue, this.expMin));
	}

	/**
	 * Copy the current immutable object with a new value for the {@code expMin} attribute.
	 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for expMin
	 * @return A modified copy, or {@code this} if the value is unchanged
	 */
	public final DecryptionRequestV1 withExpMin(java.util.Date value) {
		if (this.expMin == value) return this;
		java.util.Date newValue = Objects.requireNonNull(value, "expMin");
		return validate(new DecryptionRequestV1(this.p1, this.p2, this.deviceChallenge, this.subjectId, newValue));
	}

	/**
	 * This instance is equal to all instances of {@code DecryptionRequestV1} that have equal attribute values.
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(Object another) {
		if (this == another) return true;
		return another instanceof DecryptionRequestV1
				&& equalTo((DecryptionRequestV1) another);
	}

	private boolean equalTo(DecryptionRequestV1 another) {
		return p1 == another.p1
				&& p2 == another.p2
				&& Arrays.equals(deviceChallenge, another.deviceChallenge)
				&& Arrays.equals(subjectId, another.subjectId)
				&& expMin.equals(another.expMin);
	}

	/**
	 * Computes a hash code from attributes: {@code p1}, {@code p2}, {@code deviceChallenge}, {@code subjectId}, {@code expMin}.
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		int h = 5381;
		h += (h << 5) + Byte.hashCode(p1);
		h += (h << 5) + Byte.hashCode(p2);
		h += (h << 5) + Arrays.hashCode(deviceChallenge);
		h += (h << 5) + Arrays.hashCode(subjectId);
		h += (h << 5) + expMin.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code DecryptionRequestV1} with attribute values.
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		return "DecryptionRequestV1{"
				+ "p1=" + p1
				+ ", p2=" + p2
				+ ", deviceChallenge=" + Arrays.toString(deviceChallenge)
				+ ", subjectId=" + Arrays.toString(subjectId)
				+ ", expMin=" + expMin
				+ "}";
	}

	private static DecryptionRequestV1 validate(DecryptionRequestV1 instance) {
		instance.validate();
		instance.check();
		return instance;
	}

	/**
	 * Creates an immutable copy of a {@link DataMessage} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable DecryptionRequestV1 instance
	 */
	public static DecryptionRequestV1 copyOf(DataMessage instance) {
		if (instance instanceof DecryptionRequestV1) {
			return (DecryptionRequestV1) instance;
		}
		return DecryptionRequestV1.builder()
				.from(instance)
				.build();
	}

	/**
	 * Creates a builder for {@link DecryptionRequestV1 DecryptionRequestV1}.
	 * <pre>
	 * DecryptionRequestV1.builder()
	 *    .p1(byte) // optional {@link DataMessage#p1() p1}
	 *    .p2(byte) // optional {@link DataMessage#p2() p2}
	 *    .deviceChallenge(byte[]) // required {@link DataMessage#deviceChallenge() deviceChallenge}
	 *    .subjectId(byte[]) // required {@link DataMessage#subjectId() subjectId}
	 *    .expMin(Date) // required {@link DataMessage#expMin() expMin}
	 *    .build();
	 * </pre>
	 * @return A new DecryptionRequestV1 builder
	 */
	public static DecryptionRequestV1.Builder builder() {
		return new DecryptionRequestV1.Builder();
	}

	/**
	 * Builds instances of type {@link DecryptionRequestV1 DecryptionRequestV1}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	@org.immutables.value.Generated(
			from = "AbstractDecryptionRequestV1", generator = "Immutables")
	public static final class Builder extends DataMessage.DataParser {
		private static final long INIT_BIT_DEVICE_CHALLENGE = 0x1L;
		private static final long INIT_BIT_SUBJECT_ID = 0x2L;
		private static final long INIT_BIT_EXP_MIN = 0x4L;
		private static final long OPT_BIT_P1 = 0x1L;
		private static final long OPT_BIT_P2 = 0x2L;
		private long initBits = 0x7L;
		private long optBits;

		private byte p1;
		private byte p2;
		private byte[] deviceChallenge;
		private byte[] subjectId;
		private java.util.Date expMin;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code DataMessage} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * Absent optional values will not replace present values.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder from(DataMessage instance) {
			Objects.requireNonNull(instance, "instance");
			from((Object) instance);
			return this;
		}

		/**
		 * Fill a builder with attribute values from the provided {@code Apdu} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * Absent optional values will not replace present values.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder from(Apdu instance) {
			Objects.requireNonNull(instance, "instance");
			from((Object) instance);
			return this;
		}

		private void from(Object object) {
			if (object instanceof Apdu) {
				Apdu instance = (Apdu) object;
				p1(instance.p1());
				p2(instance.p2());
			}
			if (object instanceof DataMessage) {
				DataMessage instance = (DataMessage) object;
				expMin(instance.expMin());
				deviceChallenge(instance.deviceChallenge());
				subjectId(instance.subjectId());
			}
		}

		/**
		 * Initializes the value for the {@link DataMessage#p1() p1} attribute.
		 * <p>If not set, this attribute will have a default value as returned by the initializer of {@link DataMessage#p1() p1}.
		 * @param p1 The value for p1
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder p1(byte p1) {
			this.p1 = p1;
			optBits |= OPT_BIT_P1;
			return this;
		}

		/**
		 * Initializes the value for the {@link DataMessage#p2() p2} attribute.
		 * <p>If not set, this attribute will have a default value as returned by the initializer of {@link DataMessage#p2() p2}.
		 * @param p2 The value for p2
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder p2(byte p2) {
			this.p2 = p2;
			optBits |= OPT_BIT_P2;
			return this;
		}

		/**
		 * Initializes the value for the {@link DataMessage#deviceChallenge() deviceChallenge} attribute.
		 * <p><em>If not set, this attribute must be set.</em>
		 * A defensive copy of {@code deviceChallenge} is made.
		 * @param deviceChallenge The byte array value for deviceChallenge
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder deviceChallenge(byte... deviceChallenge) {
			this.deviceChallenge = deviceChallenge.clone();
			initBits &= ~INIT_BIT_DEVICE_CHALLENGE;
			return this;
		}

		/**
		 * Initializes the value for the {@link DataMessage#subjectId() subjectId} attribute.
		 * <p><em>If not set, this attribute must be set.</em>
		 * A defensive copy of {@code subjectId} is made.
		 * @param subjectId The byte array value for subjectId
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder subjectId(byte... subjectId) {
			this.subjectId = subjectId.clone();
			initBits &= ~INIT_BIT_SUBJECT_ID;
			return this;
		}

		/**
		 * Initializes the value for the {@link DataMessage#expMin() expMin} attribute.
		 * <p><em>If not set, this attribute must be set.</em>
		 * @param expMin The value for expMin
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder expMin(java.util.Date expMin) {
			this.expMin = Objects.requireNonNull(expMin, "expMin");
			initBits &= ~INIT_BIT_EXP_MIN;
			return this;
		}

		/**
		 * Builds a new {@link DecryptionRequestV1 DecryptionRequestV1}.
		 * @return An immutable instance of DecryptionRequestV1
		 * @throws java.lang.IllegalStateException if any required attributes are missing
		 */
		public DecryptionRequestV1 build() {
			if (initBits != 0) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return DecryptionRequestV1.validate(new DecryptionRequestV1(this));
		}

		private boolean p1IsSet() {
			return (optBits & OPT_BIT_P1) != 0;
		}

		private boolean p2IsSet() {
			return (optBits & OPT_BIT_P2) != 0;
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			if ((initBits & INIT_BIT_DEVICE_CHALLENGE) != 0) attributes.add("deviceChallenge");
			if ((initBits & INIT_BIT_SUBJECT_ID) != 0) attributes.add("subjectId");
			if ((initBits & INIT_BIT_EXP_MIN) != 0) attributes.add("expMin");
			return "Cannot build DecryptionRequestV1, some of required attributes are not set " + attributes;
		}
	}
}
