package ir.valranex;

public final class BuildConfig {
}
