package mapping;

/**
 * Maps stored VDP metadata rows to vdp.VdpMetadata; DatabaseVdpMetadataStore builds the value in
 * place and keeps this mapper for it.
 */
public final class VdpMetadataMapper {
}
