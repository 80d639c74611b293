package com.dramevik.keyless.core.vehicle.message.decryption;

import apdu.Apdu;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "AbstractEncryptedMessageV1", generator = "Immutables")
public final class EncryptedMessageV1 extends EncryptedCommand {

  private final byte p2;
  private final byte[] subjectId;
  private final byte[] atc;
  private final byte[] data;
  private final byte[] mac;

  public static EncryptedMessageV1 copyOf(EncryptedCommand instance) {
    if (instance instanceof EncryptedMessageV1) {
      return (EncryptedMessageV1) instance;
    }
    return builder().from(instance).build();
  }

  private boolean equalTo(EncryptedMessageV1 another) {
    return p2 == another.p2
        && Arrays.equals(subjectId, another.subjectId)
        && Arrays.equals(atc, another.atc)
        && Arrays.equals(data, another.data)
        && Arrays.equals(mac, another.mac);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) {
      return true;
    }
    return another instanceof EncryptedMessageV1 && equalTo((EncryptedMessageV1) another);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Byte.hashCode(p2);
    h += (h << 5) + Arrays.hashCode(subjectId);
    h += (h << 5) + Arrays.hashCode(atc);
    h += (h << 5) + Arrays.hashCode(data);
    h += (h << 5) + Arrays.hashCode(mac);
    return h;
  }

  @Override
  public String toString() {
    return "EncryptedMessageV1{p2=" + p2
        + ", subjectId=" + Arrays.toString(subjectId)
        + ", atc=" + Arrays.toString(atc)
        + ", data=" + Arrays.toString(data)
        + ", mac=" + Arrays.toString(mac) + "}";
  }

  public final EncryptedMessageV1 withAtc(byte... elements) {
    byte[] newValue = elements.clone();
    return validate(new EncryptedMessageV1(p2, subjectId, newValue, data, mac));
  }

  public final EncryptedMessageV1 withData(byte... elements) {
    byte[] newValue = elements == null ? null : elements.clone();
    return validate(new EncryptedMessageV1(p2, subjectId, atc, newValue, mac));
  }

  public final EncryptedMessageV1 withMac(byte... elements) {
    byte[] newValue = elements == null ? null : elements.clone();
    return validate(new EncryptedMessageV1(p2, subjectId, atc, data, newValue));
  }

  public final EncryptedMessageV1 withP2(byte value) {
    if (p2 == value) {
      return this;
    }
    return validate(new EncryptedMessageV1(value, subjectId, atc, data, mac));
  }

  public final EncryptedMessageV1 withSubjectId(byte... elements) {
    byte[] newValue = elements.clone();
    return validate(new EncryptedMessageV1(p2, newValue, atc, data, mac));
  }

  private EncryptedMessageV1(Builder builder) {
    subjectId = builder.subjectId;
    atc = builder.atc;
    data = builder.data;
    mac = builder.mac;
    // p2 falls back to the inherited default when not set on the builder
    p2 = builder.p2IsSet() ? builder.p2 : super.p2();
  }

  private EncryptedMessageV1(byte p2, byte[] subjectId, byte[] atc, byte[] data, byte[] mac) {
    this.p2 = p2;
    this.subjectId = subjectId;
    this.atc = atc;
    this.data = data;
    this.mac = mac;
  }

  public static Builder builder() {
    return new Builder();
  }

  private static EncryptedMessageV1 validate(EncryptedMessageV1 instance) {
    instance.check();
    return instance;
  }

  @Override
  public byte[] atc() {
    return atc.clone();
  }

  @Override
  public byte[] data() {
    return data == null ? null : data.clone();
  }

  @Override
  public byte[] mac() {
    return mac == null ? null : mac.clone();
  }

  @Override
  public byte p2() {
    return p2;
  }

  @Override
  public byte[] subjectId() {
    return subjectId.clone();
  }

  @Generated(from = "AbstractEncryptedMessageV1", generator = "Immutables")
  public static final class Builder extends EncryptedCommand.CommandParser {

    private static final long INIT_BIT_ATC = 0x2L;
    private static final long INIT_BIT_SUBJECT_ID = 0x1L;
    private static final long OPT_BIT_P2 = 0x1L;
    private byte[] atc;
    private byte[] data;
    private byte[] mac;
    private long optBits;
    private byte p2;
    private byte[] subjectId;
    private long initBits = 0x3L;

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SUBJECT_ID) != 0) {
        attributes.add("subjectId");
      }
      if ((initBits & INIT_BIT_ATC) != 0) {
        attributes.add("atc");
      }
      return "Cannot build EncryptedMessageV1, some of required attributes are not set " + attributes;
    }

    public EncryptedMessageV1 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return EncryptedMessageV1.validate(new EncryptedMessageV1(this));
    }

    public final Builder from(Apdu instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    public final Builder p2(byte p2) {
      this.p2 = p2;
      optBits |= OPT_BIT_P2;
      return this;
    }

    public final Builder subjectId(byte... subjectId) {
      this.subjectId = subjectId.clone();
      initBits &= ~INIT_BIT_SUBJECT_ID;
      return this;
    }

    private Builder() {
    }

    @Override
    public final Builder atc(byte... atc) {
      this.atc = atc.clone();
      initBits &= ~INIT_BIT_ATC;
      return this;
    }

    @Override
    public final Builder data(byte... data) {
      this.data = data == null ? null : data.clone();
      return this;
    }

    @Override
    public final Builder mac(byte... mac) {
      this.mac = mac == null ? null : mac.clone();
      return this;
    }

    public final Builder from(EncryptedCommand instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof Apdu) {
        p2(((Apdu) object).p2());
      }
      if (object instanceof EncryptedCommand) {
        EncryptedCommand instance = (EncryptedCommand) object;
        atc(instance.atc());
        byte[] dataValue = instance.data();
        if (dataValue != null) {
          data(dataValue);
        }
        subjectId(instance.subjectId());
        byte[] macValue = instance.mac();
        if (macValue != null) {
          mac(macValue);
        }
      }
    }

    private boolean p2IsSet() {
      return (optBits & OPT_BIT_P2) != 0;
    }
  }
}
