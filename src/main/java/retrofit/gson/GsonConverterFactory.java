/*
 * Creates Gson-backed converters for request and response bodies. Each call asks the shared Gson
 * for a TypeAdapter that matches the requested type and wraps it in a new converter.
 */
package retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import http.Converter;
import http.RestClient;

public final class GsonConverterFactory extends Converter.Factory {
     public final Gson gson;

     public GsonConverterFactory(Gson gson) {
          this.gson = gson;
     }

     @Override // http.Converter.Factory
     public Converter requestBodyConverter(Type type) {
          return new GsonRequestBodyConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)));
     }

     @Override // http.Converter.Factory
     public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, RestClient restClient) {
          return new GsonResponseBodyConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)));
     }
}
