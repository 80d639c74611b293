package com.dramevik.keyless.core.vehicle.message.decryption;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "AbstractDecryptionResponseV1", generator = "Immutables")
public final class DecryptionResponseV1 extends DecryptionResponse {

  private final int serviceKeyId;
  private final byte[] atc;
  private final byte[] exp;

  public static DecryptionResponseV1 copyOf(DecryptionResponse instance) {
    if (instance instanceof DecryptionResponseV1) {
      return (DecryptionResponseV1) instance;
    }
    return builder().from(instance).build();
  }

  private boolean equalTo(DecryptionResponseV1 another) {
    return serviceKeyId == another.serviceKeyId
        && Arrays.equals(atc, another.atc)
        && Arrays.equals(exp, another.exp);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) {
      return true;
    }
    return another instanceof DecryptionResponseV1 && equalTo((DecryptionResponseV1) another);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + serviceKeyId;
    h += (h << 5) + Arrays.hashCode(atc);
    h += (h << 5) + Arrays.hashCode(exp);
    return h;
  }

  @Override
  public String toString() {
    return "DecryptionResponseV1{serviceKeyId=" + serviceKeyId
        + ", atc=" + Arrays.toString(atc)
        + ", exp=" + Arrays.toString(exp) + "}";
  }

  public final DecryptionResponseV1 withAtc(byte... elements) {
    byte[] newValue = elements.clone();
    return validate(new DecryptionResponseV1(serviceKeyId, newValue, exp));
  }

  public final DecryptionResponseV1 withExp(byte... elements) {
    byte[] newValue = elements.clone();
    return validate(new DecryptionResponseV1(serviceKeyId, atc, newValue));
  }

  public final DecryptionResponseV1 withServiceKeyId(int value) {
    if (serviceKeyId == value) {
      return this;
    }
    return validate(new DecryptionResponseV1(value, atc, exp));
  }

  private DecryptionResponseV1(int serviceKeyId, byte[] atc, byte[] exp) {
    this.serviceKeyId = serviceKeyId;
    this.atc = atc;
    this.exp = exp;
  }

  public static Builder builder() {
    return new Builder();
  }

  private static DecryptionResponseV1 validate(DecryptionResponseV1 instance) {
    instance.check();
    return instance;
  }

  @Override
  public byte[] atc() {
    return atc.clone();
  }

  @Override
  public byte[] exp() {
    return exp.clone();
  }

  @Override
  public int serviceKeyId() {
    return serviceKeyId;
  }

  @Generated(from = "AbstractDecryptionResponseV1", generator = "Immutables")
  public static final class Builder extends DecryptionResponse.ResponseParser {

    private static final long INIT_BIT_ATC = 0x2L;
    private static final long INIT_BIT_EXP = 0x4L;
    private static final long INIT_BIT_SERVICE_KEY_ID = 0x1L;
    private byte[] atc;
    private byte[] exp;
    private int serviceKeyId;
    private long initBits = 0x7L;

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SERVICE_KEY_ID) != 0) {
        attributes.add("serviceKeyId");
      }
      if ((initBits & INIT_BIT_ATC) != 0) {
        attributes.add("atc");
      }
      if ((initBits & INIT_BIT_EXP) != 0) {
        attributes.add("exp");
      }
      return "Cannot build DecryptionResponseV1, some of required attributes are not set " + attributes;
    }

    public final Builder atc(byte... atc) {
      this.atc = atc.clone();
      initBits &= ~INIT_BIT_ATC;
      return this;
    }

    public DecryptionResponseV1 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return DecryptionResponseV1.validate(new DecryptionResponseV1(serviceKeyId, atc, exp));
    }

    public final Builder exp(byte... exp) {
      this.exp = exp.clone();
      initBits &= ~INIT_BIT_EXP;
      return this;
    }

    public final Builder from(DecryptionResponse instance) {
      Objects.requireNonNull(instance, "instance");
      serviceKeyId(instance.serviceKeyId());
      atc(instance.atc());
      exp(instance.exp());
      return this;
    }

    public final Builder serviceKeyId(int serviceKeyId) {
      this.serviceKeyId = serviceKeyId;
      initBits &= ~INIT_BIT_SERVICE_KEY_ID;
      return this;
    }

    private Builder() {
    }
  }
}
