package sk.dormelin.app;

public final class BuildConfig {}
