package prebidmapping

class PrebidConfigMapper
