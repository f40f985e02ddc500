package transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for a coder to transcode one resource type to another resource type.
 *
 * <p>This interface is used by {@link TranscoderRegistry} to register different
 * {@link ResourceTranscoder}s to transform given resources to another type.
 */
public interface ResourceTranscoder {
  /**
   * Implementations receive the resource to convert and the caller's options.
   */
  public Resource transcode(Resource toTranscode, Options options);
}
