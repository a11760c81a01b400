// Stand-in for the RenlaRix ad SDK's media type (not available here), named by
// consent.impl.AdMediaTypeMapper's adMediaTypeMapper.
package com.renlarix.sdk.network.model;

public class AdmMediaType {
}
