package qb

import app.config2.ResponseMapper
import zalvatec.ZalvaTec

/** Reads the ETS settings from the remote config. */
interface ZalvaTecDeserializer : ResponseMapper<ZalvaTec>
