/*
 * Exposes an ad source config as AdSourceIds, substituting "" for a null ad unit id, and prints
 * both ids as a JSON-like string.
 */
package flow.frame.adbridge;

import com.cs.bd.ad.config.source.AdSourceConfig;

import flow.frame.util.ObjectUtils;

public class AdSourceInfo implements AdContracts.AdSourceIds {
   private final AdSourceConfig source;

   @Override
   public String getSourceInitId() {
      // Returned unchanged, so this may be null, unlike the unit id.
      return this.source.getSourceInitId();
   }

   @Override
   public String getAdUnitId() {
      return ObjectUtils.defaultIfNull(this.source.getAdUnitId(), "");
   }

   public AdSourceInfo(AdSourceConfig source) {
      this.source = source;
   }

   @Override
   public String toString() {
      return "{\"SourceInitId\":\"" + this.getSourceInitId() + "\",\"AdUnitId\":\"" + this.getAdUnitId() + "\"}";
   }
}
