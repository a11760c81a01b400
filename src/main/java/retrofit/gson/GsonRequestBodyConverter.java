/*
 * Serializes a value to JSON with a Gson TypeAdapter and wraps the bytes as a request body. The
 * body is tagged as UTF-8 JSON.
 */
package retrofit.gson;

import bytes.Buffer;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import http.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
     /**
      * The charset in the media type matches the UTF-8 writer used in convert.
      */
     public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
     public final Gson gson;
     public final TypeAdapter<T> adapter;

     public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
          this.gson = gson;
          this.adapter = adapter;
     }

     @Override // http.Converter
     public RequestBody convert(T t) throws IOException {
          Buffer buffer = new Buffer();
          // The writer feeds characters, encoded as UTF-8, into an in-memory buffer rather than to
          // the network.
          JsonWriter newJsonWriter = this.gson.newJsonWriter(new OutputStreamWriter(new Buffer.BufferOutputStream(buffer), StandardCharsets.UTF_8));
          this.adapter.write(newJsonWriter, t);
          // Closing flushes the characters that the OutputStreamWriter is still holding into the
          // buffer. Reading the buffer before this could give a truncated body.
          newJsonWriter.close();
          // Reads everything written so far, so the body contains exactly the serialized value.
          return RequestBody.create(MEDIA_TYPE, buffer.readByteString(buffer.size));
     }
}
