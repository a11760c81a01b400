// Stand-in for an internal class of the RenlaRix ad SDK (not available here), with only the static
// members that the merged lambdas of consent.impl (AdMediaTypeMapper, ConsentCallbacks) call in
// branches the program never runs; they do nothing.
package com.renlarix.sdk;

import com.renlarix.sdk.exception.BaseError;
import com.renlarix.sdk.network.model.AdmMediaType;

public class AdController {
    public static Object a(AdController target, BaseError error) {
        return null;
    }

    public static Object b(AdmMediaType type) {
        return null;
    }
}
