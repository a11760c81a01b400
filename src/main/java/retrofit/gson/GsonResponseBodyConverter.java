/*
 * Deserializes a response body with a Gson TypeAdapter and accepts it only when the whole document
 * has been consumed.
 */
package retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.i;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;

import http.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
     public final Gson gson;
     public final TypeAdapter<T> adapter;

     public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
          this.gson = gson;
          this.adapter = adapter;
     }

     @Override // http.Converter
     public T convert(ResponseBody responseBody) throws IOException {
          JsonReader newJsonReader = this.gson.newJsonReader(responseBody.charStream());
          try {
               T value = this.adapter.read(newJsonReader);
               // Content left after the first value, as in {} {}, makes peek return something
               // other than END_DOCUMENT, and the method then throws.
               if (newJsonReader.peek() == JsonToken.END_DOCUMENT) {
                    return value;
               }
               throw new i("JSON document was not fully consumed.");
          } finally {
               // The body is closed whether reading succeeds or throws.
               responseBody.close();
          }
     }
}
