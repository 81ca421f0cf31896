// Stand-in for librestreaming (me.lake.librestreaming), which no registry serves: the stream's
// audio/video options; the callers keep the defaults.
package me.lake.librestreaming.ws;

public class StreamAVOption {
}
