// Stand-in for Firebase's LibraryVersionComponent (com.google.firebase.platforminfo) with its
// VersionExtractor, which the merged class androidx.compose.foundation.a_2, which the program never runs, implements.
package com.google.firebase.platforminfo;

public class LibraryVersionComponent {
    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
