package com.dramevik.selrotia.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.immutables.value.Generated;

@Generated(from = "com.dramevik.selrotia.config", generator = "Gsons")
public final class GsonAdaptersAbstractPullConfig implements TypeAdapterFactory {

	@SuppressWarnings("unchecked") // safe, adapts() has checked the raw type
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
		if (PullConfigTypeAdapter.adapts(typeToken))
			return (TypeAdapter<T>) new PullConfigTypeAdapter(gson);
		return null;
	}

	@Override
	public String toString() {
		return "GsonAdaptersAbstractPullConfig(PullConfig)";
	}

	@Generated(from = "AbstractPullConfig", generator = "Gsons")
	public static class PullConfigTypeAdapter extends TypeAdapter<AbstractPullConfig> {

		public static boolean adapts(TypeToken<?> typeToken) {
			Class<?> rawType = typeToken.getRawType();
			if (AbstractPullConfig.class != rawType && PullConfig.class != rawType) {
				return false;
			}
			return true;
		}

		private void eachAttribute(
				JsonReader in,
				PullConfig.Builder builder)
				throws IOException {
			String attributeName = in.nextName();
			switch (attributeName.charAt(0)) { // assume correct attribute name
			case 'i':
				if ("installationIntervalSeconds".equals(attributeName)) {
					readInInstallationIntervalSeconds(in, builder);
					return;
				}
				break;
			case 'd':
				if ("deactivationIntervalSeconds".equals(attributeName)) {
					readInDeactivationIntervalSeconds(in, builder);
					return;
				}
				break;
			case 'p':
				if ("periodicIntervalMinutes".equals(attributeName)) {
					readInPeriodicIntervalMinutes(in, builder);
					return;
				} else if ("periodicOn".equals(attributeName)) {
					readInPeriodicOn(in, builder);
					return;
				}
				break;
			default:
				break;
			}
			in.skipValue();
		}

		private AbstractPullConfig readPullConfig(JsonReader in) throws IOException {
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			PullConfig.Builder builder = PullConfig.builder();
			in.beginObject();
			while (in.hasNext()) {
				eachAttribute(in, builder);
			}
			in.endObject();
			return builder.build();
		}

		private void writePullConfig(JsonWriter out, AbstractPullConfig instance)
				throws IOException {
			out.beginObject();
			out.name("installationIntervalSeconds");
			out.value(instance.installationIntervalSeconds());
			out.name("deactivationIntervalSeconds");
			out.value(instance.deactivationIntervalSeconds());
			out.name("periodicIntervalMinutes");
			out.value(instance.periodicIntervalMinutes());
			out.name("periodicOn");
			out.value(instance.periodicOn());
			out.endObject();
		}

		@Override
		public AbstractPullConfig read(JsonReader in) throws IOException {
			return readPullConfig(in);
		}

		@Override
		public void write(JsonWriter out, AbstractPullConfig value) throws IOException {
			if (value == null) {
				out.nullValue();
			} else {
				writePullConfig(out, value);
			}
		}

		public PullConfigTypeAdapter(Gson gson) {
		}

		private void readInDeactivationIntervalSeconds(JsonReader in,
				PullConfig.Builder builder) throws IOException {
			builder.deactivationIntervalSeconds(in.nextInt());
		}

		private void readInInstallationIntervalSeconds(JsonReader in,
				PullConfig.Builder builder) throws IOException {
			builder.installationIntervalSeconds(in.nextInt());
		}

		private void readInPeriodicIntervalMinutes(JsonReader in,
				PullConfig.Builder builder) throws IOException {
			builder.periodicIntervalMinutes(in.nextInt());
		}

		private void readInPeriodicOn(JsonReader in,
				PullConfig.Builder builder) throws IOException {
			builder.periodicOn(in.nextBoolean());
		}
	}
}
