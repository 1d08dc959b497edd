// Stand-in for the outside base class h.a.c.a, which no registry serves: a plain
// android.app.Application that adds nothing, so that no.belvilin.Application can run.
package h.a.c;

public class a extends android.app.Application {
}
