package unnamed;

/** The Compose runtime Composer under its R8 name (alias of Composer). */
public class ou0 extends Composer { ou0() {} }
