package vdp;

import java.util.ArrayList;
import java.util.List;

import org.immutables.value.Generated;

@Generated(from = "AbstractVdpMetadata", generator = "Immutables")
public final class VdpMetadata {
    private final String expectedVpcAtc;
    private final boolean recovery;
    private final String subjectId;
    private final int intMvkVersion;
    private final String transactionId;
    private final String transaction;

    private VdpMetadata(
            String expectedVpcAtc,
            boolean recovery,
            String subjectId,
            int intMvkVersion,
            String transactionId,
            String transaction) {
        this.expectedVpcAtc = expectedVpcAtc;
        this.recovery = recovery;
        this.subjectId = subjectId;
        this.intMvkVersion = intMvkVersion;
        this.transactionId = transactionId;
        this.transaction = transaction;
    }

    /**
     * @return The value of the {@code expectedVpcAtc} attribute
     */
    public String getExpectedVpcAtc() {
        return expectedVpcAtc;
    }

    /**
     * @return The value of the {@code recovery} attribute
     */
    public boolean isRecovery() {
        return recovery;
    }

    /**
     * @return The value of the {@code subjectId} attribute
     */
    public String getSubjectId() {
        return subjectId;
    }

    /**
     * @return The value of the {@code intMvkVersion} attribute
     */
    public int getIntMvkVersion() {
        return intMvkVersion;
    }

    /**
     * @return The value of the {@code transactionId} attribute
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * @return The value of the {@code transaction} attribute
     */
    public String getTransaction() {
        return transaction;
    }

    /**
     * This instance is equal to all instances of {@code VdpMetadata} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof VdpMetadata
                && equalTo((VdpMetadata) another);
    }

    private boolean equalTo(VdpMetadata another) {
        return expectedVpcAtc.equals(another.expectedVpcAtc)
                && recovery == another.recovery
                && subjectId.equals(another.subjectId)
                && intMvkVersion == another.intMvkVersion
                && transactionId.equals(another.transactionId)
                && objectsEqual(transaction, another.transaction);
    }

    /**
     * Computes a hash code from attributes: {@code expectedVpcAtc}, {@code recovery}, {@code subjectId}, {@code intMvkVersion}, {@code transactionId}, {@code transaction}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + expectedVpcAtc.hashCode();
        h += (h << 5) + (recovery ? 1231 : 1237);
        h += (h << 5) + subjectId.hashCode();
        h += (h << 5) + intMvkVersion;
        h += (h << 5) + transactionId.hashCode();
        h += (h << 5) + hashOf(transaction);
        return h;
    }

    /**
     * Prints the immutable value {@code VdpMetadata} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("VdpMetadata{");
        builder.append("expectedVpcAtc=").append(expectedVpcAtc);
        builder.append(", recovery=").append(recovery);
        builder.append(", subjectId=").append(subjectId);
        builder.append(", intMvkVersion=").append(intMvkVersion);
        builder.append(", transactionId=").append(transactionId);
        builder.append(", transaction=").append(transaction);
        return builder.append("}").toString();
    }

    /**
     * Creates a builder for {@link
     * VdpMetadata VdpMetadata}.
     * <pre>
     * VdpMetadata.builder()
     *    .expectedVpcAtc(String) // required {@link VdpMetadata#getExpectedVpcAtc() expectedVpcAtc}
     *    .recovery(boolean) // required {@link VdpMetadata#isRecovery() recovery}
     *    .subjectId(String) // required {@link VdpMetadata#getSubjectId() subjectId}
     *    .intMvkVersion(int) // required {@link VdpMetadata#getIntMvkVersion() intMvkVersion}
     *    .transactionId(String) // required {@link VdpMetadata#getTransactionId() transactionId}
     *    .transaction(String) // nullable {@link VdpMetadata#getTransaction() transaction}
     *    .build();
     * </pre>
     *
     * @return A new VdpMetadata builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds instances of type {@link VdpMetadata VdpMetadata}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AbstractVdpMetadata", generator = "Immutables")
    public static final class Builder {
        private static final long INIT_BIT_EXPECTED_VPC_ATC = 0x1L;
        private static final long INIT_BIT_RECOVERY = 0x2L;
        private static final long INIT_BIT_SUBJECT_ID = 0x4L;
        private static final long INIT_BIT_INT_MVK_VERSION = 0x8L;
        private static final long INIT_BIT_TRANSACTION_ID = 0x10L;
        private String transactionId;
        private boolean recovery;
        private String expectedVpcAtc;
        private String transaction;
        private String subjectId;
        private int intMvkVersion;
        private long initBits = BIT_ALL;
        private static final long BIT_ALL = 0x1f;

        private Builder() {
        }

        /**
         * Initializes the value for the {@link VdpMetadata#getExpectedVpcAtc() expectedVpcAtc} attribute.
         *
         * @param expectedVpcAtc The value for expectedVpcAtc
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder expectedVpcAtc(String expectedVpcAtc) {
            this.expectedVpcAtc = requireNonNull(expectedVpcAtc, "expectedVpcAtc");
            initBits &= ~INIT_BIT_EXPECTED_VPC_ATC;
            return this;
        }

        /**
         * Initializes the value for the {@link VdpMetadata#isRecovery() recovery} attribute.
         *
         * @param recovery The value for recovery
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder recovery(boolean recovery) {
            this.recovery = recovery;
            initBits &= ~INIT_BIT_RECOVERY;
            return this;
        }

        /**
         * Initializes the value for the {@link VdpMetadata#getSubjectId() subjectId} attribute.
         *
         * @param subjectId The value for subjectId
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder subjectId(String subjectId) {
            this.subjectId = requireNonNull(subjectId, "subjectId");
            initBits &= ~INIT_BIT_SUBJECT_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link VdpMetadata#getIntMvkVersion() intMvkVersion} attribute.
         *
         * @param intMvkVersion The value for intMvkVersion
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder intMvkVersion(int intMvkVersion) {
            this.intMvkVersion = intMvkVersion;
            initBits &= ~INIT_BIT_INT_MVK_VERSION;
            return this;
        }

        /**
         * Initializes the value for the {@link VdpMetadata#getTransactionId() transactionId} attribute.
         *
         * @param transactionId The value for transactionId
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder transactionId(String transactionId) {
            this.transactionId = requireNonNull(transactionId, "transactionId");
            initBits &= ~INIT_BIT_TRANSACTION_ID;
            return this;
        }

        /**
         * Initializes the optional value {@link VdpMetadata#getTransaction() transaction} to transaction.
         *
         * @param transaction The value for transaction
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder transaction(String transaction) {
            this.transaction = transaction;
            return this;
        }

        /**
         * Builds a new {@link VdpMetadata VdpMetadata}.
         *
         * @return An immutable instance of VdpMetadata
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public VdpMetadata build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new VdpMetadata(
                    expectedVpcAtc,
                    recovery,
                    subjectId,
                    intMvkVersion,
                    transactionId,
                    transaction);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<String>();
            if ((initBits & INIT_BIT_EXPECTED_VPC_ATC) != 0) attributes.add("expectedVpcAtc");
            if ((initBits & INIT_BIT_RECOVERY) != 0) attributes.add("recovery");
            if ((initBits & INIT_BIT_SUBJECT_ID) != 0) attributes.add("subjectId");
            if ((initBits & INIT_BIT_INT_MVK_VERSION) != 0) attributes.add("intMvkVersion");
            if ((initBits & INIT_BIT_TRANSACTION_ID) != 0) attributes.add("transactionId");
            return "Cannot build VdpMetadata, some of required attributes are not set " + attributes;
        }
    }

    private static <T> T requireNonNull(T obj, String message) {
        if (obj == null) throw new NullPointerException(message);
        return obj;
    }

    private static int hashOf(Object value) {
        return value != null ? value.hashCode() : 0;
    }

    private static boolean objectsEqual(Object left, Object right) {
        return (left == right) || ((left != null) && left.equals(right));
    }
}
