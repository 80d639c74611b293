package com.dramevik.selrotia.config;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import app.keyless.StringBuilders;

import java.util.ArrayList;
import java.util.List;

import org.immutables.value.Generated;

@Generated(from = "AbstractPullConfig", generator = "Immutables")
public final class PullConfig implements AbstractPullConfig {
	private final int installationIntervalSeconds;
	private final int deactivationIntervalSeconds;
	private final int periodicIntervalMinutes;
	private final boolean periodicOn;

	/**
	 * Creates an immutable copy of a {@link AbstractPullConfig} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable PullConfig instance
	 */
	public static PullConfig copyOf(AbstractPullConfig instance) {
		if (instance instanceof PullConfig) {
			return (PullConfig) instance;
		}
		return PullConfig.builder()
				.from(instance)
				.build();
	}

	/**
	 * @return The value of the {@code installationIntervalSeconds} attribute
	 */
	@Override

	public int installationIntervalSeconds() {
		return installationIntervalSeconds;
	}

	/**
	 * @return The value of the {@code deactivationIntervalSeconds} attribute
	 */
	@Override

	public int deactivationIntervalSeconds() {
		return deactivationIntervalSeconds;
	}

	/**
	 * @return The value of the {@code periodicIntervalMinutes} attribute
	 */
	@Override

	public int periodicIntervalMinutes() {
		return periodicIntervalMinutes;
	}

	/**
	 * @return The value of the {@code periodicOn} attribute
	 */
	@Override

	public boolean periodicOn() {
		return periodicOn;
	}

	/**
	 * Creates an immutable copy of this {@link PullConfig} with a new value for the {@link PullConfig#deactivationIntervalSeconds() deactivationIntervalSeconds} attribute.
	 * A value strict bits equality used to compare attribute values.
	 * @param value A new value for deactivationIntervalSeconds
	 * @return A modified copy of the {@code this} object
	 */
	public final PullConfig withDeactivationIntervalSeconds(int value) {
		if (this.deactivationIntervalSeconds == value) {
			return this;
		}
		return new PullConfig(
				this.installationIntervalSeconds,
				value,
				this.periodicIntervalMinutes,
				this.periodicOn);
	}

	/**
	 * Creates an immutable copy of this {@link PullConfig} with a new value for the {@link PullConfig#installationIntervalSeconds() installationIntervalSeconds} attribute.
	 * A value strict bits equality used to compare attribute values.
	 * @param value A new value for installationIntervalSeconds
	 * @return A modified copy of the {@code this} object
	 */
	public final PullConfig withInstallationIntervalSeconds(int value) {
		if (this.installationIntervalSeconds == value) {
			return this;
		}
		return new PullConfig(
				value,
				this.deactivationIntervalSeconds,
				this.periodicIntervalMinutes,
				this.periodicOn);
	}

	/**
	 * Creates an immutable copy of this {@link PullConfig} with a new value for the {@link PullConfig#periodicIntervalMinutes() periodicIntervalMinutes} attribute.
	 * A value strict bits equality used to compare attribute values.
	 * @param value A new value for periodicIntervalMinutes
	 * @return A modified copy of the {@code this} object
	 */
	public final PullConfig withPeriodicIntervalMinutes(int value) {
		if (this.periodicIntervalMinutes == value) {
			return this;
		}
		return new PullConfig(
				this.installationIntervalSeconds,
				this.deactivationIntervalSeconds,
				value,
				this.periodicOn);
	}

	/**
	 * Creates an immutable copy of this {@link PullConfig} with a new value for the {@link PullConfig#periodicOn() periodicOn} attribute.
	 * A value strict bits equality used to compare attribute values.
	 * @param value A new value for periodicOn
	 * @return A modified copy of the {@code this} object
	 */
	public final PullConfig withPeriodicOn(boolean value) {
		if (this.periodicOn == value) {
			return this;
		}
		return new PullConfig(
				this.installationIntervalSeconds,
				this.deactivationIntervalSeconds,
				this.periodicIntervalMinutes,
				value);
	}

	private PullConfig(
			int installationIntervalSeconds,
			int deactivationIntervalSeconds,
			int periodicIntervalMinutes,
			boolean periodicOn) {
		this.installationIntervalSeconds = installationIntervalSeconds;
		this.deactivationIntervalSeconds = deactivationIntervalSeconds;
		this.periodicIntervalMinutes = periodicIntervalMinutes;
		this.periodicOn = periodicOn;
	}

	/**
	 * This instance is equal to all instances of {@code PullConfig} that have equal attribute values.
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(Object another) {
		if (this == another) {
			return true;
		}
		return another instanceof PullConfig && equalTo((PullConfig) another);
	}

	private boolean equalTo(PullConfig another) {
		return installationIntervalSeconds == another.installationIntervalSeconds
				&& deactivationIntervalSeconds == another.deactivationIntervalSeconds
				&& periodicIntervalMinutes == another.periodicIntervalMinutes
				&& periodicOn == another.periodicOn;
	}

	/**
	 * Computes a hash code from attributes: {@code installationIntervalSeconds}, {@code deactivationIntervalSeconds}, {@code periodicIntervalMinutes}, {@code periodicOn}.
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		int h = 5381;
		h += (h << 5) + installationIntervalSeconds;
		h += (h << 5) + deactivationIntervalSeconds;
		h += (h << 5) + periodicIntervalMinutes;
		h += (h << 5) + (periodicOn ? 1231 : 1237);
		return h;
	}

	/**
	 * Prints the immutable value {@code PullConfig} with attribute values.
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		return StringBuilders.newBuilder("PullConfig{")
				.append("installationIntervalSeconds=").append(installationIntervalSeconds)
				.append(", deactivationIntervalSeconds=").append(deactivationIntervalSeconds)
				.append(", periodicIntervalMinutes=").append(periodicIntervalMinutes)
				.append(", periodicOn=").append(periodicOn)
				.append("}")
				.toString();
	}

	/**
	 * Creates a builder for {@link PullConfig PullConfig}.
	 * @return A new PullConfig builder
	 */
	public static PullConfig.Builder builder() {
		return new PullConfig.Builder();
	}

	private static <T> T requireNonNull(T obj, String message) {
		if (obj == null) {
			throw new NullPointerException(message);
		}
		return obj;
	}

	@Generated(from = "AbstractPullConfig", generator = "Immutables")
	public static final class Builder {
		private static final long INIT_BIT_INSTALLATION_INTERVAL_SECONDS = 0x1L;
		private static final long INIT_BIT_DEACTIVATION_INTERVAL_SECONDS = 0x2L;
		private static final long INIT_BIT_PERIODIC_INTERVAL_MINUTES = 0x4L;
		private static final long INIT_BIT_PERIODIC_ON = 0x8L;
		private long initBits = 0xfL;

		private int installationIntervalSeconds;
		private int deactivationIntervalSeconds;
		private int periodicIntervalMinutes;
		private boolean periodicOn;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code AbstractPullConfig} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(AbstractPullConfig instance) {
			PullConfig.requireNonNull(instance, "instance");
			installationIntervalSeconds(instance.installationIntervalSeconds());
			deactivationIntervalSeconds(instance.deactivationIntervalSeconds());
			periodicIntervalMinutes(instance.periodicIntervalMinutes());
			periodicOn(instance.periodicOn());
			return this;
		}

		/**
		 * Initializes the value for the {@link PullConfig#installationIntervalSeconds() installationIntervalSeconds} attribute.
		 * @param installationIntervalSeconds The value for installationIntervalSeconds
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder installationIntervalSeconds(int installationIntervalSeconds) {
			this.installationIntervalSeconds = installationIntervalSeconds;
			initBits &= ~INIT_BIT_INSTALLATION_INTERVAL_SECONDS;
			return this;
		}

		/**
		 * Initializes the value for the {@link PullConfig#deactivationIntervalSeconds() deactivationIntervalSeconds} attribute.
		 * @param deactivationIntervalSeconds The value for deactivationIntervalSeconds
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder deactivationIntervalSeconds(int deactivationIntervalSeconds) {
			this.deactivationIntervalSeconds = deactivationIntervalSeconds;
			initBits &= ~INIT_BIT_DEACTIVATION_INTERVAL_SECONDS;
			return this;
		}

		/**
		 * Initializes the value for the {@link PullConfig#periodicIntervalMinutes() periodicIntervalMinutes} attribute.
		 * @param periodicIntervalMinutes The value for periodicIntervalMinutes
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder periodicIntervalMinutes(int periodicIntervalMinutes) {
			this.periodicIntervalMinutes = periodicIntervalMinutes;
			initBits &= ~INIT_BIT_PERIODIC_INTERVAL_MINUTES;
			return this;
		}

		/**
		 * Initializes the value for the {@link PullConfig#periodicOn() periodicOn} attribute.
		 * @param periodicOn The value for periodicOn
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder periodicOn(boolean periodicOn) {
			this.periodicOn = periodicOn;
			initBits &= ~INIT_BIT_PERIODIC_ON;
			return this;
		}

		/**
		 * Builds a new {@link PullConfig PullConfig}.
		 * @return An immutable instance of PullConfig
		 * @throws java.lang.IllegalStateException if any required attributes are missing
		 */
		public PullConfig build() {
			if (initBits != 0) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new PullConfig(
					installationIntervalSeconds,
					deactivationIntervalSeconds,
					periodicIntervalMinutes,
					periodicOn);
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			if ((initBits & INIT_BIT_INSTALLATION_INTERVAL_SECONDS) != 0) attributes.add("installationIntervalSeconds");
			if ((initBits & INIT_BIT_DEACTIVATION_INTERVAL_SECONDS) != 0) attributes.add("deactivationIntervalSeconds");
			if ((initBits & INIT_BIT_PERIODIC_INTERVAL_MINUTES) != 0) attributes.add("periodicIntervalMinutes");
			if ((initBits & INIT_BIT_PERIODIC_ON) != 0) attributes.add("periodicOn");
			return "Cannot build PullConfig, some of required attributes are not set " + attributes;
		}
	}
}
