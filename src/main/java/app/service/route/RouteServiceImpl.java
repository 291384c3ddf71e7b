/*
 * Registers, through the DRouter @Service annotation, an Identifiable implementation whose name
 * and id each come from a StringDecoder.decode call with a fixed key; the nested RouteFunction
 * class has no members.
 */
package app.service.route;

import com.didi.drouter.annotation.Service;
import com.mt.text.StringDecoder;

import app.model3.Identifiable;

@Service(function = Identifiable.class)
public final class RouteServiceImpl implements Identifiable {
  // Decoded once at class load; the result is not used
  static {
    StringDecoder.decode(new byte[]{}, 68);
  }

  @Override
  public String getName() {
    return StringDecoder
        .decode(new byte[]{}, 49);
  }

  @Override
  public Object getId() {
    // The decoded String is returned as a plain Object, so callers see the id only through that
    // type.
    return StringDecoder.decode(new byte[]{}, 230);
  }

  public static final class RouteFunction {

  }
}
