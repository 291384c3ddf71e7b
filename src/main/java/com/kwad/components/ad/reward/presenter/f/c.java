/*
 * Behaves as f does for the card, overriding only the TK scene name and reading the template id
 * through dH instead of dF.
 */
package com.kwad.components.ad.reward.presenter.f;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

public class c extends f {
  @Override
  public String getTKReaderScene() {
    return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 22);
  }

  @Override
  public String getTkTemplateId() {
    return com.kwad.sdk.core.response.b.b.dH(((com.kwad.sdk.mvp.a) this.qV).mAdTemplate);
  }
}
