package c.m.x.a.ep;

/**
 * Hears the AIR activity's lifecycle: b() started, d() started again after a stop, c() resumed,
 * e() paused, a() stopped, f() destroyed.
 */
interface u {
	void b();

	void d();

	void c();

	void e();

	void a();

	void f();
}
