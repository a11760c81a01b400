// Stand-in for Firebase's ComponentContainer (com.google.firebase.components), which a component
// factory of the merged class androidx.compose.foundation.a_2, which the program never runs is given; holds nothing.
package com.google.firebase.components;

public interface ComponentContainer {
}
